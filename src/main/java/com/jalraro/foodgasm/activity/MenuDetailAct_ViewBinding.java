/*
 * Binds the views of a MenuDetailAct layout into the activity's fields and later clears them. The
 * constructor looks up each id under the given root view and stores the result in the matching
 * field of target. unbind reverses this by nulling each field it set and then its own target
 * reference, so it must follow construction and can run only once per instance.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The type parameter lets this binding fill the fields of MenuDetailAct or any subclass, since
 * they are reached through target.
 */
public class MenuDetailAct_ViewBinding<T extends MenuDetailAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public MenuDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error. R here is the imported
    // library class, so only the toolbar id comes from it, while every other id names the app's R
    // in full.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tabs, "field 'mTabs'", SmartTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.ivRestaurantPict = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivRestaurantPict, "field 'ivRestaurantPict'", ImageView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.linProceed = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linProceed, "field 'linProceed'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.linStartSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linStartSearch, "field 'linStartSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvCancel, "field 'tvCancel'", TextView.class);
    // No class is checked here, so any View under this id is accepted and kept as a plain View.
    target.divider = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.divider, "field 'divider'");
    target.listSearchMenu = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.listSearchMenu, "field 'listSearchMenu'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.linContainer = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linContainer, "field 'linContainer'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvProcess, "field 'tvProcess'", TextView.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.pager_indicator, "field 'pager_indicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires any overriding subclass to call this method. Reading target into a local
    // lets the check and the clearing use one value.
    T target = this.target;
    // A second call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer refers to these views.
    target.mToolbar = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.mTabs = null;
    target.mPager = null;
    target.ivRestaurantPict = null;
    target.tvRestaurantName = null;
    target.linProceed = null;
    target.tvPrice = null;
    target.linSearch = null;
    target.linStartSearch = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.divider = null;
    target.listSearchMenu = null;
    target.progressBar = null;
    target.linContainer = null;
    target.tvProcess = null;
    target.pager_indicator = null;

    // Cleared last so the check above fails on any later call.
    this.target = null;
  }
}
