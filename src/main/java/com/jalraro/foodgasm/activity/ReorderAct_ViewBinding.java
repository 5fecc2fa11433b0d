/*
 * Wires ReorderAct's views and two click handlers when it is constructed, and undoes all of it in
 * unbind. The constructor looks up each required view in the source view, casts it to the field's
 * type, and keeps the two clickable views in its own fields so that unbind can detach their
 * listeners. unbind may run only once; after it, every bound field of the target is null.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * Binds ReorderAct's views, button_cancel to patchCancelOrder and button_confirm to
 * proceedToPayment.
 */
public class ReorderAct_ViewBinding<T extends ReorderAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  protected T target;

  private View buttonConfirmView;

  private View buttonCancelView;

  @UiThread
  public ReorderAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws when the id is missing, and this text names the field and the method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'proceedToPayment'");
    target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
    buttonConfirmView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap calls proceedToPayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPayment();
      }
    });
    // Each lookup fails if the view is absent or has another type, so the layout and ReorderAct's
    // fields must stay in step.
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvVoucherDisc = Utils.findRequiredViewAsType(source, R.id.tvVoucherDisc, "field 'tvVoucherDisc'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.linDisc = Utils.findRequiredViewAsType(source, R.id.linDisc, "field 'linDisc'", LinearLayout.class);
    target.mTvShareCodeView = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'mTvShareCodeView'", TextView.class);
    target.tvConvenienceChargeValue = Utils.findRequiredViewAsType(source, R.id.tvValueConvenienceCharge, "field 'tvConvenienceChargeValue'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvValueTotal, "field 'tvTotalValue'", TextView.class);
    target.tvSubtotalValue = Utils.findRequiredViewAsType(source, R.id.tvValueSubtotal, "field 'tvSubtotalValue'", TextView.class);
    target.tvVoucherDiscValue = Utils.findRequiredViewAsType(source, R.id.tvVoucherDiscValue, "field 'tvVoucherDiscValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // button_cancel has no field in ReorderAct. Only buttonCancelView keeps it, so that unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'patchCancelOrder'");
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.patchCancelOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.buttonConfirm = null;
    target.linMenu = null;
    target.tvRestaurantName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.tvVoucherDisc = null;
    target.tvNote = null;
    target.linDisc = null;
    target.mTvShareCodeView = null;
    target.tvConvenienceChargeValue = null;
    target.tvTotalValue = null;
    target.tvSubtotalValue = null;
    target.tvVoucherDiscValue = null;
    target.tvTitle = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture
    // target.
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
