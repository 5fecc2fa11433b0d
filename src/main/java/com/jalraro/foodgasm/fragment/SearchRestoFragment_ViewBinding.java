/*
 * Finds the toolbar, list, cancel text and search box in the given root view and assigns them to
 * the target fragment's fields; unbind sets them back to null. A missing id or a wrong view type
 * makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class SearchRestoFragment_ViewBinding<T extends SearchRestoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRestoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar id comes from the imported R class of the rx_paparazzo library, while the other
    // three ids use the app's own R class by full name.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.listRestaurant = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.listRestaurant, "field 'listRestaurant'", ListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.listRestaurant = null;
    target.tvCancel = null;
    target.etSearch = null;

    this.target = null;
  }
}
