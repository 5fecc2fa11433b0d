/*
 * Butter Knife binding that finds OrderFragment's four views in the inflated layout and assigns
 * them to its fields, then sets them back to null on unbind. It is annotated to run on the UI
 * thread. findRequiredViewAsType throws if an id is missing or its view has a different type.
 */
package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.jalraro.foodgasm.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * Held until unbind, then set to null.
   */
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlOrderHistoryList, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list_order, "field 'mGroupListView'", FloatingGroupExpandableListView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mGroupListView = null;
    target.textMessage = null;
    target.progressBar = null;

    this.target = null;
  }
}
