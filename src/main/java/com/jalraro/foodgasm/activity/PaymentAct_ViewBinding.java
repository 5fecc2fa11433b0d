/*
 * Connects PaymentAct's view fields, including the card number, profile name and CVV input, to
 * views under the given root by id. It also wires btnContinue to call verifyData through a
 * DebouncingOnClickListener, which ignores clicks that follow too quickly on an earlier one.
 * unbind nulls every field, detaches the click listener and then drops target, so each binding can
 * be cleared only once.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class PaymentAct_ViewBinding<T extends PaymentAct> implements Unbinder {
  protected T target;

  /**
   * Holds the Continue button so unbind can remove the listener set on it; the button itself is
   * not a field of the activity.
   */
  private View view2131296333;

  @UiThread
  public PaymentAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.wvPayment = Utils.findRequiredViewAsType(source, R.id.wvPayment, "field 'wvPayment'", WebView.class);
    target.relInputCvv = Utils.findRequiredViewAsType(source, R.id.relInputCvv, "field 'relInputCvv'", RelativeLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvProfileName'", TextView.class);
    target.inpCvv = Utils.findRequiredViewAsType(source, R.id.inpCvv, "field 'inpCvv'", EditText.class);
    // findRequiredView throws if btnContinue is absent, so the layout must contain that id for the
    // click binding to exist.
    view2131296333 = Utils.findRequiredView(source, R.id.btnContinue, "method 'verifyData'");
    view2131296333.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.verifyData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.wvPayment = null;
    target.relInputCvv = null;
    target.tvCardNumber = null;
    target.tvProfileName = null;
    target.inpCvv = null;

    // Removing the listener drops the listener's captured reference to the activity, so the button
    // no longer keeps the activity reachable after unbind.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;

    this.target = null;
  }

}
