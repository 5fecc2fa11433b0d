/*
 * Connects KasproActivationAct to its inflated layout. The constructor looks up the toolbar and
 * title views, failing if either is missing or of the wrong type, and attaches a debounced click
 * listener that calls activate. unbind reverses this by clearing the fields and the listener, and
 * it may run only once per binding.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class KasproActivationAct_ViewBinding<T  extends KasproActivationAct> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listener, since the activity has no field for this
     * button.
     */
    private View linBtnActivateView;

    @UiThread
    public KasproActivationAct_ViewBinding(final T target, View source){
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.linBtnActivate, "method 'activate'");
        linBtnActivateView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not start two profile requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activate();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind(){
        T target = this.target;
        // A null target means unbind has already run, so a second call throws rather than silently
        // succeeding.
        if (target ==  null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvTitle = null;

        linBtnActivateView.setOnClickListener(null);
        linBtnActivateView = null;
        this.target = null;
    }
}
