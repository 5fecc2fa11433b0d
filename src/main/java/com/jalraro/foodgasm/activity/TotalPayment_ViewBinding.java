/*
 * Binds TotalPayment's view fields to views in the supplied layout root and later clears them. The
 * constructor looks up each field by resource id on the UI thread, and unbind must follow at most
 * once per binding. No click listeners are attached here, so unbinding only nulls fields.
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
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

/**
 * The type parameter lets a subclass of TotalPayment reuse this binding. The target field stays
 * non-null from construction until unbind and also serves as the already-unbound flag.
 */
public class TotalPayment_ViewBinding<T extends TotalPayment> implements Unbinder {
  protected T target;

  @UiThread
  public TotalPayment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // description string names the field in the message. The toolbar id comes from the library's R
    // class while the other ids use the app's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.payWithInvoice = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_paywith_invoice, "field 'payWithInvoice'", TextView.class);
    target.lPayinvoice = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.l_pay_invoice, "field 'lPayinvoice'", LinearLayout.class);
    target.lPay = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.l_pay, "field 'lPay'", LinearLayout.class);
    target.imgPayInvoice = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.img_paywith_invoice, "field 'imgPayInvoice'", ImageView.class);
    target.invoice_edit = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.invoice_edit, "field 'invoice_edit'", EditText.class);
    target.txtRestoName = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.pay_resto_name, "field 'txtRestoName'", TextView.class);
    target.tvSubtotalValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvSubtotalValue, "field 'tvSubtotalValue'", TextView.class);
    target.tvTaxValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTaxValue, "field 'tvTaxValue'", TextView.class);
    target.tvConvenienceChargeValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvConvenienceChargeValue, "field 'tvConvenienceChargeValue'", TextView.class);
    target.tvSurcharge = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvSurcharge, "field 'tvSurcharge'", TextView.class);
    target.tvSurchargeValue = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvSurchargeValue, "field 'tvSurchargeValue'", TextView.class);
    // The coupon field is found through the editText2 id, so renaming the field does not change
    // which view it gets.
    target.editTextCoupon = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.editText2, "field 'editTextCoupon'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of nulling fields on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.payWithInvoice = null;
    target.lPayinvoice = null;
    target.lPay = null;
    target.imgPayInvoice = null;
    target.invoice_edit = null;
    target.txtRestoName = null;
    target.tvSubtotalValue = null;
    target.tvTaxValue = null;
    target.tvConvenienceChargeValue = null;
    target.tvSurcharge = null;
    target.tvSurchargeValue = null;
    target.editTextCoupon = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
