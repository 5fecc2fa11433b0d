/*
 * Binds ten views of the EcashPaymentAct layout onto the activity's fields and clears them on
 * unbind. No click listeners are wired here; the activity sets its own in onCreate. Each lookup
 * throws, naming the field, when the layout lacks the id. The toolbar id comes from the imported
 * library R class, while the rest use the app's R.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class EcashPaymentAct_ViewBinding<T extends EcashPaymentAct> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, since source is searched for every id.
   */
  @UiThread
  public EcashPaymentAct_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.id_ecash = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.id_ecash, "field 'id_ecash'", TextView.class);
    target.txtConNo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_conf_no, "field 'txtConNo'", TextView.class);
    target.txtConYes = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_conf_yes, "field 'txtConYes'", TextView.class);
    target.txtTotalPaymentWallet = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_total_payment_wallet, "field 'txtTotalPaymentWallet'", TextView.class);
    target.txt_total_payment_value = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_total_payment_value, "field 'txt_total_payment_value'", TextView.class);
    target.txt_wallet_balance = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_wallet_balance, "field 'txt_wallet_balance'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references into the destroyed view tree.
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.id_ecash = null;
    target.txtConNo = null;
    target.txtConYes = null;
    target.txtTotalPaymentWallet = null;
    target.txt_total_payment_value = null;
    target.txt_wallet_balance = null;
    target.mainLayout = null;

    this.target = null;
  }
}
