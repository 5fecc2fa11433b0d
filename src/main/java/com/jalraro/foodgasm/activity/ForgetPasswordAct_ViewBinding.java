/*
 * Binds ForgetPasswordAct's toolbar, title, email field and submit button onto the activity and
 * nulls them on unbind. Each lookup throws, naming the field, when its id is missing. unbind
 * throws if called after the target was already cleared.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class ForgetPasswordAct_ViewBinding<T extends ForgetPasswordAct> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPasswordAct_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.inpEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inpEmail, "field 'inpEmail'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.inpEmail = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
