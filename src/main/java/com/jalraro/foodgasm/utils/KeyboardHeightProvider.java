package com.jalraro.foodgasm.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height with an invisible, zero-width PopupWindow that resizes with
 * the keyboard: the part of the screen below the popup's visible frame is the keyboard. Call
 * start() once the activity's views are attached, and close() when done.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new View(activity);
        setContentView(popupView);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Shows the popup; does nothing if it is already shown or the activity has no window yet.
     */
    public void start() {
        if (!isShowing() && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        this.observer = null;
        dismiss();
    }

    /**
     * Null stops the reports.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        // 0 while the keyboard is hidden.
        int keyboardHeight = screenSize.y - rect.bottom;
        if (keyboardHeight < 0) {
            keyboardHeight = 0;
        }
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, getScreenOrientation());
        }
    }

    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }
}
