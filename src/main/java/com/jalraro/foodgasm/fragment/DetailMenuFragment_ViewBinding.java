package com.jalraro.foodgasm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

/**
 * Binds the category's menu list. The lookup throws if the id is missing or the view is not a
 * ListView.
 */
public class DetailMenuFragment_ViewBinding<T extends DetailMenuFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DetailMenuFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listMenu = Utils.findRequiredViewAsType(source, R.id.listMenu, "field 'listMenu'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listMenu = null;

    this.target = null;
  }
}
