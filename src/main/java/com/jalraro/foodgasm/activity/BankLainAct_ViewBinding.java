/*
 * Wires a BankLainAct to its layout: the constructor fills the activity's toolbar, title, two
 * panels and two arrow icons, then gives the ATM and internet banking header rows debounced click
 * listeners that call LinAtmBankLain and LinInternetBanking. unbind clears those fields and
 * listeners and may run only once, since it nulls target at the end.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class BankLainAct_ViewBinding<T extends BankLainAct> implements Unbinder {
  /**
   * Set to null by unbind; that null is the check against clearing the bindings twice.
   */
  protected T target;

  /**
   * The header rows are not fields of the activity, so they are held here only to remove their
   * listeners in unbind.
   */
  private View linAtmBankLainView;

  private View linInternetBankingView;

  @UiThread
  public BankLainAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout mismatch surfaces when the screen is bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relBankLain = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_bank_lain, "field 'relBankLain'", RelativeLayout.class);
    target.relInternetbanking = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_internet_banking, "field 'relInternetbanking'", RelativeLayout.class);
    target.arrowAtmLain = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.arrow_atm_lain, "field 'arrowAtmLain'", ImageView.class);
    target.arrowInternetBanking = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.arrow_internet_banking, "field 'arrowInternetBanking'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_atm_bank_lain, "method 'LinAtmBankLain'");
    linAtmBankLainView = view;
    // Debounced, so clicks landing before the previous one's re-enable has run on the main thread
    // are dropped instead of toggling the panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinAtmBankLain();
      }
    });
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_internet_banking, "method 'LinInternetBanking'");
    linInternetBankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinInternetBanking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.relBankLain = null;
    target.relInternetbanking = null;
    target.arrowAtmLain = null;
    target.arrowInternetBanking = null;

    // Detaching the listeners stops the rows from keeping the activity reachable through their
    // click handlers after unbind.
    linAtmBankLainView.setOnClickListener(null);
    linAtmBankLainView = null;
    linInternetBankingView.setOnClickListener(null);
    linInternetBankingView = null;

    this.target = null;
  }
}
