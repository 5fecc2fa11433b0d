/*
 * Binds views from a layout into a ReviewOrderType2Fragment's fields and wires its apply-voucher
 * button to the fragment's verifyVoucher method. The constructor looks up each view by id in the
 * source view and stores it on the target, using ButterKnife's Utils helpers. unbind reverses
 * this: it nulls every bound field and removes the button's listener. unbind may run once per
 * binding, because the first call clears the stored target. The fragment owns this object between
 * the two calls, so the fields are usable only in that span.
 */
package com.jalraro.foodgasm.feature.revieworder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class ReviewOrderType2Fragment_ViewBinding<T extends ReviewOrderType2Fragment> implements Unbinder {
  /**
   * Fragment whose fields are filled by the constructor. It stays non-null until unbind, and
   * unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * The one view that gets a click listener is also kept here so unbind can detach that listener
   * after the target's field has been nulled.
   */
  private View btnApplyVoucherView;

  /**
   * Runs on the UI thread because it reads and changes views. The source view must already hold
   * every id listed below. ButterKnife's required lookups fail with an exception naming the
   * description string if a view is absent or has the wrong type.
   */
  @UiThread
  public ReviewOrderType2Fragment_ViewBinding(final T target, View source) {
    // The target is stored first so this binding has a target for unbind to clear.
    this.target = target;

    View view;
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    target.tvSubtotalValue = Utils.findRequiredViewAsType(source, R.id.tvSubtotalValue, "field 'tvSubtotalValue'", TextView.class);
    target.tvConvenienceChargeValue = Utils.findRequiredViewAsType(source, R.id.tvConvenienceChargeValue, "field 'tvConvenienceChargeValue'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", TextView.class);
    target.tvVoucherDisc = Utils.findRequiredViewAsType(source, R.id.tvVoucherDisc, "field 'tvVoucherDisc'", TextView.class);
    target.tvVoucherDiscValue = Utils.findRequiredViewAsType(source, R.id.tvVoucherDiscValue, "field 'tvVoucherDiscValue'", TextView.class);
    target.linDisc = Utils.findRequiredViewAsType(source, R.id.linDisc, "field 'linDisc'", LinearLayout.class);
    target.linEdit = Utils.findRequiredViewAsType(source, R.id.linEdit, "field 'linEdit'", LinearLayout.class);
    target.linConfirm = Utils.findRequiredViewAsType(source, R.id.linConfirm, "field 'linConfirm'", LinearLayout.class);
    target.etVoucher = Utils.findRequiredViewAsType(source, R.id.etVoucher, "field 'etVoucher'", EditText.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.linReview = Utils.findRequiredViewAsType(source, R.id.linReview, "field 'linReview'", LinearLayout.class);
    target.linPaymentMethod = Utils.findRequiredViewAsType(source, R.id.linPaymentMethod, "field 'linPaymentMethod'", LinearLayout.class);
    target.imgCcDoku = Utils.findRequiredViewAsType(source, R.id.imgCcDoku, "field 'imgCcDoku'", ImageView.class);
    // The field name and the layout id differ in spelling here and in several lines below, so a
    // layout id rename must be matched in the R.id argument, not the field name.
    target.svOrder = Utils.findRequiredViewAsType(source, R.id.sv_order, "field 'svOrder'", ScrollView.class);
    // The view is fetched uncast because it serves both as the Button field and as the listener
    // host. The description names both the field and the method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.btnApplyVoucher, "field 'btnApplyVoucher' and method 'verifyVoucher'");
    target.btnApplyVoucher = Utils.castView(view, R.id.btnApplyVoucher, "field 'btnApplyVoucher'", Button.class);
    btnApplyVoucherView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled in the same frame. A quick double tap therefore calls verifyVoucher once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyVoucher();
      }
    });
    target.imgStepbar = Utils.findRequiredViewAsType(source, R.id.imgStepbar, "field 'imgStepbar'", ImageView.class);
    target.textStep1 = Utils.findRequiredViewAsType(source, R.id.textStep1, "field 'textStep1'", TextView.class);
    target.textStep2 = Utils.findRequiredViewAsType(source, R.id.textStep2, "field 'textStep2'", TextView.class);
    target.textStep3 = Utils.findRequiredViewAsType(source, R.id.textStep3, "field 'textStep3'", TextView.class);
    target.linDelivery = Utils.findRequiredViewAsType(source, R.id.lin_delivery, "field 'linDelivery'", LinearLayout.class);
    target.inpDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.inpDeliveryAddress, "field 'inpDeliveryAddress'", EditText.class);
    target.inpDeliveryNote = Utils.findRequiredViewAsType(source, R.id.inpDeliveryNote, "field 'inpDeliveryNote'", EditText.class);
    target.linDeliveryFee = Utils.findRequiredViewAsType(source, R.id.linDeliveryFee, "field 'linDeliveryFee'", LinearLayout.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFee, "field 'tvDeliveryFee'", TextView.class);
    target.tvDeliveryFeeCaption = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFeeCaption, "field 'tvDeliveryFeeCaption'", TextView.class);
    // This field is bound to R.id.inpBalance, an id whose name does not match the field name; keep
    // this mapping if either is renamed.
    target.inpBalanceCvv = Utils.findRequiredViewAsType(source, R.id.inpBalance, "field 'inpBalanceCvv'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.linBalance = Utils.findRequiredViewAsType(source, R.id.linBalance, "field 'linBalance'", LinearLayout.class);
    target.tvProceed = Utils.findRequiredViewAsType(source, R.id.tvProceed, "field 'tvProceed'", TextView.class);
    target.wvPayment = Utils.findRequiredViewAsType(source, R.id.wvPayment, "field 'wvPayment'", WebView.class);
    target.linPaymentMethodDelivery = Utils.findRequiredViewAsType(source, R.id.linPaymentMethodDelivery, "field 'linPaymentMethodDelivery'", LinearLayout.class);
    target.imgCcDokuDelivery = Utils.findRequiredViewAsType(source, R.id.imgCcDokuDelivery, "field 'imgCcDokuDelivery'", ImageView.class);
    target.tvCardNumberDelivery = Utils.findRequiredViewAsType(source, R.id.tvCardNumberDelivery, "field 'tvCardNumberDelivery'", TextView.class);
    target.linSurcharge = Utils.findRequiredViewAsType(source, R.id.linSurcharge, "field 'linSurcharge'", LinearLayout.class);
    target.tvSurChargeValue = Utils.findRequiredViewAsType(source, R.id.tvSurChargeValue, "field 'tvSurChargeValue'", TextView.class);
    target.imgGopayDelivery = Utils.findRequiredViewAsType(source, R.id.img_gopay_delivery, "field 'imgGopayDelivery'", ImageView.class);
    target.img_gopay = Utils.findRequiredViewAsType(source, R.id.imgGopay, "field 'img_gopay'", ImageView.class);
    target.textDirectGopay = Utils.findRequiredViewAsType(source, R.id.text_direct_gopay, "field 'textDirectGopay'", TextView.class);
    target.linWaitingGopay = Utils.findRequiredViewAsType(source, R.id.linWaitingGopay, "field 'linWaitingGopay'", LinearLayout.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.textCancel, "field 'textCancel'", TextView.class);
    // This field is declared as a plain View, so it uses findRequiredView with no type cast.
    target.viewGopay = Utils.findRequiredView(source, R.id.view_gopay, "field 'viewGopay'");
    target.textGoToGojek = Utils.findRequiredViewAsType(source, R.id.textGoToGojek, "field 'textGoToGojek'", TextView.class);
    target.img_link_Aja = Utils.findRequiredViewAsType(source, R.id.imgLinkAja, "field 'img_link_Aja'", ImageView.class);
    target.imgLinkAjaDelivery = Utils.findRequiredViewAsType(source, R.id.img_link_aja_delivery, "field 'imgLinkAjaDelivery'", ImageView.class);
    target.arrowDelivery = Utils.findRequiredViewAsType(source, R.id.arrow_delivery, "field 'arrowDelivery'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields and the listener stay bound. A
   * second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the checks and the nulling below all work on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the fragment's references to the views. That lets the view
    // hierarchy be freed while the fragment object lives on, and any later use of a field fails
    // fast with a NullPointerException.
    target.tvRestaurantName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.linMenu = null;
    target.tvSubtotalValue = null;
    target.tvConvenienceChargeValue = null;
    target.tvTotalValue = null;
    target.tvVoucherDisc = null;
    target.tvVoucherDiscValue = null;
    target.linDisc = null;
    target.linEdit = null;
    target.linConfirm = null;
    target.etVoucher = null;
    target.tvCardNumber = null;
    target.linReview = null;
    target.linPaymentMethod = null;
    target.imgCcDoku = null;
    target.svOrder = null;
    target.btnApplyVoucher = null;
    target.imgStepbar = null;
    target.textStep1 = null;
    target.textStep2 = null;
    target.textStep3 = null;
    target.linDelivery = null;
    target.inpDeliveryAddress = null;
    target.inpDeliveryNote = null;
    target.linDeliveryFee = null;
    target.tvDeliveryFee = null;
    target.tvDeliveryFeeCaption = null;
    target.inpBalanceCvv = null;
    target.tvBalance = null;
    target.linBalance = null;
    target.tvProceed = null;
    target.wvPayment = null;
    target.linPaymentMethodDelivery = null;
    target.imgCcDokuDelivery = null;
    target.tvCardNumberDelivery = null;
    target.linSurcharge = null;
    target.tvSurChargeValue = null;
    target.imgGopayDelivery = null;
    target.img_gopay = null;
    target.textDirectGopay = null;
    target.linWaitingGopay = null;
    target.textCancel = null;
    target.viewGopay = null;
    target.textGoToGojek = null;
    target.img_link_Aja = null;
    target.imgLinkAjaDelivery = null;
    target.arrowDelivery = null;

    // The listener is removed before the reference is dropped. The listener captures the target,
    // so leaving it attached would keep the fragment reachable through the button.
    btnApplyVoucherView.setOnClickListener(null);
    btnApplyVoucherView = null;

    // Cleared last, so the null check above makes any repeat call throw instead of touching
    // already-nulled fields.
    this.target = null;
  }
}
