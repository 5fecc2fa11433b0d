/*
 * Connects a BankCimbAct to its inflated layout through ButterKnife. The constructor looks up each
 * required view under source and stores it in the activity's fields. It then attaches debounced
 * click listeners to three rows, which call the activity's LinAtmCimb, LinCimbClicks and
 * LinGoMobile handlers. unbind reverses this by nulling the view fields and detaching the
 * listeners, and it works once per binding because target is cleared at its end.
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

public class BankCimbAct_ViewBinding<T extends BankCimbAct> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener this constructor attaches to the row.
   */
  private View linAtmCimbView;

  private View linCimbClicksView;

  private View linGoMobileView;

  @UiThread
  public BankCimbAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // so a layout missing any of these views fails here instead of leaving a null field; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relGoMobileCimb = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_go_mobile_cimb, "field 'relGoMobileCimb'", RelativeLayout.class);
    target.relCimbClicks = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_cimb_clicks, "field 'relCimbClicks'", RelativeLayout.class);
    target.relAtmCimb = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.rel_atm_cimb, "field 'relAtmCimb'", RelativeLayout.class);
    target.arrowAtmCimb = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.arrow_atm_cimb, "field 'arrowAtmCimb'", ImageView.class);
    target.arrowCimbClicks = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.arrow_cimb_clicks, "field 'arrowCimbClicks'", ImageView.class);
    target.arrowGoMobile = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.arrow_go_mobile, "field 'arrowGoMobile'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_atm_cimb, "method 'LinAtmCimb'");
    linAtmCimbView = view;
    // Once a click is handled, the debouncing listener ignores further clicks on any debounced
    // view until a re-enable it posts to the main thread runs, so a fast double tap calls
    // LinAtmCimb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinAtmCimb();
      }
    });
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_cimb_clicks, "method 'LinCimbClicks'");
    linCimbClicksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinCimbClicks();
      }
    });
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_go_mobile, "method 'LinGoMobile'");
    linGoMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinGoMobile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here instead of writing to
    // an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.relGoMobileCimb = null;
    target.relCimbClicks = null;
    target.relAtmCimb = null;
    target.arrowAtmCimb = null;
    target.arrowCimbClicks = null;
    target.arrowGoMobile = null;

    // The listener is removed before the reference is dropped so the row stops holding a handler
    // that points back at the activity.
    linAtmCimbView.setOnClickListener(null);
    linAtmCimbView = null;
    linCimbClicksView.setOnClickListener(null);
    linCimbClicksView = null;
    linGoMobileView.setOnClickListener(null);
    linGoMobileView = null;

    this.target = null;
  }
}
