/*
 * Butter Knife binder for MainAct: it assigns the toolbar, balance text, logo, pager, coordinator
 * layout and three tabs with their icons to the activity's fields, and turns clicks on
 * lin_activate into calls to activateKaspro. The clicked view is kept in a field so unbind can
 * detach its listener after nulling the activity fields.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class MainAct_ViewBinding<T extends MainAct> implements Unbinder {
  protected T target;

  /**
   * Holds the lin_activate view whose listener unbind must remove; it is null after unbind.
   */
  private View view2131296751;

  @UiThread
  public MainAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'txtBalance'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivTool, "field 'ivLogo'", ImageView.class);
    // The description names both the field and the method, so the error for a missing view cites
    // both uses. The view is fetched untyped first and then cast, since the listener needs it as a
    // View.
    View view = Utils.findRequiredView(source, R.id.lin_activate, "field 'linActivate' and method 'activateKaspro'");
    target.linActivate = Utils.castView(view, R.id.lin_activate, "field 'linActivate'", LinearLayout.class);
    view2131296751 = view;
    // The debouncing listener ignores a click that follows another before the first one has been
    // handled, so a double tap calls activateKaspro once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activateKaspro();
      }
    });
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tabHome, "field 'tabHome'", RelativeLayout.class);
    target.tabDeals = Utils.findRequiredViewAsType(source, R.id.tabDeals, "field 'tabDeals'", RelativeLayout.class);
    target.tabProfile = Utils.findRequiredViewAsType(source, R.id.tabProfile, "field 'tabProfile'", RelativeLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    target.ivDeals = Utils.findRequiredViewAsType(source, R.id.ivDeals, "field 'ivDeals'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.txtBalance = null;
    target.ivLogo = null;
    target.linActivate = null;
    target.mCoordinator = null;
    target.mPager = null;
    target.tabHome = null;
    target.tabDeals = null;
    target.tabProfile = null;
    target.ivHome = null;
    target.ivDeals = null;
    target.ivProfile = null;

    // Detaching the listener stops later taps from calling into the released activity.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;

    // Clearing target makes a repeat unbind throw at the check above.
    this.target = null;
  }
}
