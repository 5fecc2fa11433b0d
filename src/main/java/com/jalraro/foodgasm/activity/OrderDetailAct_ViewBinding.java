/*
 * Binds each view field of OrderDetailAct to the view with the matching id inside a source view,
 * and clears those fields again on unbind. The constructor must run before the activity uses any
 * bound field. unbind may run only once, because it clears target and a second call throws.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * The type parameter lets the same binding fill an OrderDetailAct or any subclass of it.
 */
public class OrderDetailAct_ViewBinding<T extends OrderDetailAct> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Looks up every view in source. Each lookup is required, so a missing id or a view of the wrong
   * type fails here instead of leaving a field null.
   */
  @UiThread
  public OrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a lookup failure message says which binding
    // broke.
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvSubtotalValue = Utils.findRequiredViewAsType(source, R.id.tvSubtotalValue, "field 'tvSubtotalValue'", TextView.class);
    target.tvTaxValue = Utils.findRequiredViewAsType(source, R.id.tvTaxValue, "field 'tvTaxValue'", TextView.class);
    target.tvConvenienceChargeValue = Utils.findRequiredViewAsType(source, R.id.tvConvenienceChargeValue, "field 'tvConvenienceChargeValue'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The field is named mToolbar while the id is toolbar, which shows that field names and ids
    // need not match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mTvShareCodeView = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'mTvShareCodeView'", TextView.class);
    target.mTvBankTotalValueView = Utils.findRequiredViewAsType(source, R.id.tv_bank_total_value, "field 'mTvBankTotalValueView'", TextView.class);
    target.l_paywith = Utils.findRequiredViewAsType(source, R.id.l_paywith, "field 'l_paywith'", LinearLayout.class);
    target.tvSurcharge = Utils.findRequiredViewAsType(source, R.id.tvSurcharge, "field 'tvSurcharge'", TextView.class);
    target.tvSurchargeValue = Utils.findRequiredViewAsType(source, R.id.tvSurchargeValue, "field 'tvSurchargeValue'", TextView.class);
    target.tvDisc = Utils.findRequiredViewAsType(source, R.id.tvDisc, "field 'tvDisc'", TextView.class);
    target.tvDiscValue = Utils.findRequiredViewAsType(source, R.id.tvDiscValue, "field 'tvDiscValue'", TextView.class);
    target.imgGopayDelivery = Utils.findRequiredViewAsType(source, R.id.img_gopay_delivery, "field 'imgGopayDelivery'", ImageView.class);
    target.imgLinkAJa = Utils.findRequiredViewAsType(source, R.id.img_link_aja, "field 'imgLinkAJa'", ImageView.class);
    target.imgCcDoku = Utils.findRequiredViewAsType(source, R.id.image_logo_cc_doku, "field 'imgCcDoku'", ImageView.class);
    target.txtPayWith = Utils.findRequiredViewAsType(source, R.id.txt_paywith, "field 'txtPayWith'", TextView.class);
  }

  /**
   * Marked CallSuper, so any overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the views can be released while the activity object lives on. After
    // this the activity must not touch them.
    target.tvRestaurantName = null;
    target.tvAddress = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.linMenu = null;
    target.tvNote = null;
    target.tvSubtotalValue = null;
    target.tvTaxValue = null;
    target.tvConvenienceChargeValue = null;
    target.tvTotalValue = null;
    target.progressBar = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.scrollView = null;
    target.mTvShareCodeView = null;
    target.mTvBankTotalValueView = null;
    target.l_paywith = null;
    target.tvSurcharge = null;
    target.tvSurchargeValue = null;
    target.tvDisc = null;
    target.tvDiscValue = null;
    target.imgGopayDelivery = null;
    target.imgLinkAJa = null;
    target.imgCcDoku = null;
    target.txtPayWith = null;

    // Marks the binding as cleared.
    this.target = null;
  }
}
