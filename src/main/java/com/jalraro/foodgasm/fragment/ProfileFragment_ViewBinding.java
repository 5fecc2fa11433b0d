/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields, then attaches a debounced click listener to the
 * logout text that calls logout(). unbind() reverses this once, clearing the fields and the
 * listener so the fragment no longer holds the views.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses null to detect a second call.
     */
    protected T target;

    private View textLogoutView;

    @UiThread
    public ProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type, so the layout must contain all of these views.
        target.linContainer =
                Utils.findRequiredViewAsType(source, R.id.l_container, "field 'linContainer'", LinearLayout.class);
        target.relSettings =
                Utils.findRequiredViewAsType(source, R.id.relAccountSetting, "field 'relSettings'", RelativeLayout.class);
        target.relAbout =
                Utils.findRequiredViewAsType(source, R.id.relAbout, "field 'relAbout'", RelativeLayout.class);
        target.relPayment =
                Utils.findRequiredViewAsType(source, R.id.relPayment, "field 'relPayment'", RelativeLayout.class);
        target.relHistory =
                Utils.findRequiredViewAsType(source, R.id.relHistory, "field 'relHistory'", RelativeLayout.class);
        target.tvRealName =
                Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
        target.tvEmail =
                Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvPhoneNumber =
                Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);

        target.toolbar =
                Utils.findRequiredViewAsType(source, com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle =
                Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.textLogout, "method 'logout'");
        textLogoutView = view;
        // Debouncing ignores a repeat click that arrives right after the first, so a double tap
        // does not start two logouts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linContainer = null;
        target.relSettings = null;
        target.relAbout = null;
        target.relPayment = null;
        target.relHistory = null;
        target.tvRealName = null;
        target.tvEmail = null;
        target.tvPhoneNumber = null;
        target.toolbar = null;
        target.tvTitle = null;

        // The listener is removed so the view no longer reaches the fragment through the click
        // handler.
        textLogoutView.setOnClickListener(null);
        textLogoutView = null;

        this.target = null;
    }
}
