/*
 * Binds the toolbar, the two TextViews and the three password EditTexts of ChangePasswordAct from
 * an inflated layout. unbind() later clears them. Binding and clearing follow the same rules as
 * the other binder here.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class ChangePasswordAct_ViewBinding<T extends ChangePasswordAct> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. It throws if any listed id is missing from source or names a view of
   * another class.
   */
  @UiThread
  public ChangePasswordAct_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar id comes from the imported rx_paparazzo library R class. The remaining ids use
    // the app's own R class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.etPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    this.target = null;
  }
}
