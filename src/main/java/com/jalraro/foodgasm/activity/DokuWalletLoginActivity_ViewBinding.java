/*
 * Binds the login screen's views into the activity's fields for ButterKnife and clears them again.
 * The constructor looks up each view by id under source and casts it to the field's type. unbind
 * sets every one of those fields back to null and then drops the activity reference, so a second
 * call throws.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class DokuWalletLoginActivity_ViewBinding<T extends DokuWalletLoginActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Every lookup is required: a missing view, or one of the wrong class, makes
     * findRequiredViewAsType throw with the field name in its message, so layout ids and field
     * types must match the activity.
     */
    @UiThread
    public DokuWalletLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.dokuLogo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.dokuLogo, "field 'dokuLogo'", ImageView.class);
        target.emailTxt = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.emailTxt, "field 'emailTxt'", TextView.class);
        target.emailValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.emailValue, "field 'emailValue'", EditText.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.nameTxt, "field 'nameTxt'", TextView.class);
        target.nameValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.nameValue, "field 'nameValue'", EditText.class);
        target.codeTxt = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.codeTxt, "field 'codeTxt'", TextView.class);
        target.codeValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.codeValue, "field 'codeValue'", EditText.class);
        target.layoutLogin = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.masterCardSercure = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.masterCardSercure, "field 'masterCardSercure'", ImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        target.masterLayout = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.masterLayout, "field 'masterLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call fails here with an exception instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.tvTitle = null;
        target.dokuLogo = null;
        target.emailTxt = null;
        target.emailValue = null;
        target.nameTxt = null;
        target.nameValue = null;
        target.codeTxt = null;
        target.codeValue = null;
        target.layoutLogin = null;
        target.btnSubmit = null;
        target.masterCardSercure = null;
        target.mainLayout = null;
        target.masterLayout = null;

        // Dropping the reference lets go of the activity and makes the check above reject any
        // later call.
        this.target = null;
    }
}
