/*
 * Wires the views of a MenuDetailOrderAct layout into that activity's fields and releases them
 * again. Construction searches the supplied root view for each id and assigns the found view to
 * the target's field. unbind then nulls the same eighteen fields and drops target, so a binding
 * serves one bind–unbind cycle and a repeat unbind throws.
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
 * Bounding T by MenuDetailOrderAct lets this class fill that activity's fields or a subclass's
 * through the target reference.
 */
public class MenuDetailOrderAct_ViewBinding<T extends MenuDetailOrderAct> implements Unbinder {
  /**
   * Non-null between construction and unbind, and null afterwards, which is what unbind checks.
   */
  protected T target;

  @UiThread
  public MenuDetailOrderAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is of another class, and the
    // quoted string identifies the field in the message. The unqualified R is the imported
    // library's, so only the toolbar id is resolved through it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    // Bound without a type check, so the field takes whatever View carries this id.
    target.divider = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.divider, "field 'divider'");
    target.ivSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.listSearchMenu = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.listSearchMenu, "field 'listSearchMenu'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.linContainer = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linContainer, "field 'linContainer'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvProcess, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Overriding subclasses must call this method because of @CallSuper. The local copy is checked
    // and then used for every assignment below.
    T target = this.target;
    // Guards against unbinding twice, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments remove the activity's references to the bound views, in the same order the
    // constructor set them.
    target.mToolbar = null;
    target.tvTitle = null;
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
    target.ivSearch = null;
    target.listSearchMenu = null;
    target.progressBar = null;
    target.linContainer = null;
    target.tvProcess = null;

    // Done last, so any later unbind call fails at the check at the top of the method.
    this.target = null;
  }
}
