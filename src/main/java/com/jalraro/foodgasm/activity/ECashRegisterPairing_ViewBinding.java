/*
 * Wires the views of ECashRegisterPairing's layout into the activity's fields and connects two
 * click handlers, txtResendOtp to onResendOtp and linBtnContinue to registerEcash. The constructor
 * looks each view up in source, and unbind later clears every field and listener it set, after
 * which this binding cannot be used again.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * T lets the binding serve ECashRegisterPairing or a subclass; target is held until unbind clears
 * it.
 */
public class ECashRegisterPairing_ViewBinding<T extends ECashRegisterPairing> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the txtResendOtp click listener; the next field does the same for
   * linBtnContinue.
   */
  private View view2131297253;

  private View view2131296702;

  @UiThread
  public ECashRegisterPairing_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView33 = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'textView33'", TextView.class);
    target.textView34 = Utils.findRequiredViewAsType(source, R.id.textView34, "field 'textView34'", TextView.class);
    target.textView35 = Utils.findRequiredViewAsType(source, R.id.textView35, "field 'textView35'", TextView.class);
    target.ecPIN = Utils.findRequiredViewAsType(source, R.id.ecPIN, "field 'ecPIN'", EditText.class);
    target.txtlabel = Utils.findRequiredViewAsType(source, R.id.txtlabel, "field 'txtlabel'", TextView.class);
    target.ecOTP = Utils.findRequiredViewAsType(source, R.id.ecOTP, "field 'ecOTP'", EditText.class);
    // The view is fetched first and cast separately because it also receives a listener; the
    // description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.txtResendOtp, "field 'txtResendOtp' and method 'onResendOtp'");
    target.txtResendOtp = Utils.castView(view, R.id.txtResendOtp, "field 'txtResendOtp'", TextView.class);
    view2131297253 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a fast double tap calls onResendOtp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.linBtnContinue, "field 'linBtnContinue' and method 'registerEcash'");
    target.linBtnContinue = Utils.castView(view, R.id.linBtnContinue, "field 'linBtnContinue'", LinearLayout.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerEcash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivLogo = null;
    target.toolbar = null;
    target.textView33 = null;
    target.textView34 = null;
    target.textView35 = null;
    target.ecPIN = null;
    target.txtlabel = null;
    target.ecOTP = null;
    target.txtResendOtp = null;
    target.linBtnContinue = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;

    this.target = null;
  }
}
