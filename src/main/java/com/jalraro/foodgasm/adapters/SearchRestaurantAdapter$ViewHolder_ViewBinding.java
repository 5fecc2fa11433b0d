/*
 * Fills the three view fields of SearchRestaurantAdapter.ViewHolder from a row view by id and
 * clears them on unbind, as ButterKnife.bind and the returned Unbinder require.
 */
package com.jalraro.foodgasm.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class SearchRestaurantAdapter$ViewHolder_ViewBinding<T extends SearchRestaurantAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRestaurantAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type.
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantLoc = Utils.findRequiredViewAsType(source, R.id.tvRestaurantLoc, "field 'tvRestaurantLoc'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRestaurantName = null;
    target.tvRestaurantLoc = null;
    target.ivDelete = null;

    this.target = null;
  }
}
