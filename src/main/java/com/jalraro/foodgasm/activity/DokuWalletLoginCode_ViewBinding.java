/*
 * Binds the code screen's toolbar, title, layout, button and code field into the activity for
 * ButterKnife. unbind clears those fields and throws if it is called a second time.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class DokuWalletLoginCode_ViewBinding<T extends DokuWalletLoginCode> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the view is missing under source or has another class, so the layout
     * must provide every id used here.
     */
    @UiThread
    public DokuWalletLoginCode_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.layoutLogin = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.codeValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.codeValue, "field 'codeValue'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.tvTitle = null;
        target.layoutLogin = null;
        target.btnSubmit = null;
        target.codeValue = null;

        // Nulling the target makes any later unbind fail the check above.
        this.target = null;
    }
}
