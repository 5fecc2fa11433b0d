/*
 * Connects PaymentActDoku's toolbar, title, menu, Done and WebView fields to the views with the
 * matching ids under the given root, and sets them back to null in unbind. findRequiredViewAsType
 * throws if a view is missing or has another type, so the layout must contain all five ids.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class PaymentActDoku_ViewBinding<T extends PaymentActDoku> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentActDoku_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.wvPayment = Utils.findRequiredViewAsType(source, R.id.wvPayment, "field 'wvPayment'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.tvDone = null;
    target.wvPayment = null;

    // Dropping target last makes this binding unusable afterwards.
    this.target = null;
  }
}
