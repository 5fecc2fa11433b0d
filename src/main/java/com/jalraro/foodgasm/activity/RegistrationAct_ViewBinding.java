/*
 * Ties RegistrationAct's layout to its fields: the constructor finds each view by id, including
 * the two TextInputLayout wrappers around the password inputs, and routes clicks on the continue
 * button to toContinue. unbind clears the fields and the listener, and may run only once, throwing
 * if called again.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class RegistrationAct_ViewBinding<T extends RegistrationAct> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.linBtnContinue so unbind can still remove the listener after clearing
   * that field.
   */
  private View linBtnContinueView;

  @UiThread
  public RegistrationAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    // One lookup serves both the field and the click method, so the description names both;
    // castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.linBtnContinue, "field 'linBtnContinue' and method 'toContinue'");
    target.linBtnContinue = Utils.castView(view, R.id.linBtnContinue, "field 'linBtnContinue'", LinearLayout.class);
    linBtnContinueView = view;
    // Debouncing means a rapid second tap on continue, while the first is still being handled,
    // does not call toContinue again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContinue();
      }
    });
    // These wrappers are bound in addition to the password edit texts themselves, so the activity
    // can reach each input and its surrounding layout.
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutPassword, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.inputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutConfirmPassword, "field 'inputLayoutConfirmPassword'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.etFullName = null;
    target.etUserName = null;
    target.etEmail = null;
    target.etContact = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.linBtnContinue = null;
    target.inputLayoutPassword = null;
    target.inputLayoutConfirmPassword = null;

    // Removing the listener drops its reference to target, so the detached view no longer reaches
    // the activity.
    linBtnContinueView.setOnClickListener(null);
    linBtnContinueView = null;

    this.target = null;
  }
}
