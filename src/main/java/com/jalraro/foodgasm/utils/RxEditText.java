/*
 * Turns an EditText's edits into an RxJava 1 Observable of strings: each subscription installs its
 * own TextWatcher, whose onTextChanged pushes the full new text to that subscriber, and
 * unsubscribing detaches that watcher again.
 */
package com.jalraro.foodgasm.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * The text of an EditText as an Observable.
 */
public class RxEditText {

    /**
     * Emits the whole text after each change (not the current text on subscribe). Unsubscribing
     * removes the watcher.
     */
    public static Observable<String> bind(final EditText editText) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only onTextChanged emits; the other two callbacks stay empty, so a
                        // subscriber gets one value per onTextChanged call.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                editText.addTextChangedListener(watcher);
                // The stream never completes or errors on its own; it ends only by unsubscribing,
                // which runs this removal.
                subscriber.add(Subscriptions.create(() -> editText.removeTextChangedListener(watcher)));
            }
        });
    }
}
