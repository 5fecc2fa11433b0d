/*
 * Sets the deals fragment's list and refresh-layout fields from an inflated view. It nulls them on
 * unbind, so the fragment holds no views afterwards.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * Binds DealsFragment's list and its pull-to-refresh layout.
 */
public class DealsFragment_ViewBinding<T extends DealsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DealsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, rather than leaving the field
    // null.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlPromoList, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.mSwipeRefreshLayout = null;

    // Clearing target last makes any later unbind fail at the null check.
    this.target = null;
  }
}
