/*
 * Connects PaymentMethodAct's layout to the activity: the constructor looks up each view by id,
 * assigns it to the matching field and attaches click listeners that call onSaveClicked and
 * onScanPress. unbind reverses this by clearing the fields and listeners, and it can run only
 * once.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class PaymentMethodAct_ViewBinding<T extends PaymentMethodAct> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.tvMenu because unbind nulls that field first and still needs the view
   * to remove its listener.
   */
  private View tvMenuView;

  private View ivScanView;

  @UiThread
  public PaymentMethodAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has another type, so a layout change that drops one of these views shows
    // up when the activity binds.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMenu, "field 'tvMenu' and method 'onSaveClicked'");
    target.tvMenu = Utils.castView(view, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the first, so a quick double tap on save starts validation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.etExpDate = Utils.findRequiredViewAsType(source, R.id.etExpDate, "field 'etExpDate'", EditText.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.etCvv, "field 'etCvv'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.imgCard, "field 'imgCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onScanPress'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanPress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.etCardNumber = null;
    target.etExpDate = null;
    target.etCvv = null;
    target.progressBar = null;
    target.imgCard = null;

    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;

    this.target = null;
  }
}
