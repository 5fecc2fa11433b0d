/*
 * Fills the inbox fragment's container and refresh-layout fields from an inflated view, and nulls
 * both on unbind. Unbind is allowed once per binding.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * Binds InboxFragment's container and its pull-to-refresh layout. The list itself is looked up
 * by the fragment.
 */
public class InboxFragment_ViewBinding<T extends InboxFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InboxFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.linContainer = Utils.findRequiredViewAsType(source, R.id.linContainer, "field 'linContainer'", LinearLayout.class);
    // The refresh layout's id is srlInboxList. A missing id, or a view of another type, throws
    // here instead of leaving the field null.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlInboxList, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linContainer = null;
    target.mSwipeRefreshLayout = null;

    // With target null, a repeated unbind throws at the check above.
    this.target = null;
  }
}
