/*
 * Butter Knife binder for LoginAct: the constructor finds each bound view in source and assigns it
 * to the matching activity field, and unbind clears those fields again. It must be constructed
 * before the activity touches its views, and unbind may be called once.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;
import com.facebook.login.widget.LoginButton;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
  protected T target;

  @UiThread
  public LoginAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has another type, so a mismatched layout fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.inpUsername = Utils.findRequiredViewAsType(source, R.id.inpUsername, "field 'inpUsername'", EditText.class);
    target.inpPassword = Utils.findRequiredViewAsType(source, R.id.inpPassword, "field 'inpPassword'", EditText.class);
    // vFiller is declared as a plain View, so it is fetched without a type cast.
    target.vFiller = Utils.findRequiredView(source, R.id.vFiller, "field 'vFiller'");
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvForgot = Utils.findRequiredViewAsType(source, R.id.tvForgot, "field 'tvForgot'", TextView.class);
    target.svLogin = Utils.findRequiredViewAsType(source, R.id.svLogin, "field 'svLogin'", ScrollView.class);
    target.loginFacebook = Utils.findRequiredViewAsType(source, R.id.loginFacebook, "field 'loginFacebook'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null last, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.btnSignIn = null;
    target.inpUsername = null;
    target.inpPassword = null;
    target.vFiller = null;
    target.tvConnect = null;
    target.tvForgot = null;
    target.svLogin = null;
    target.loginFacebook = null;

    this.target = null;
  }
}
