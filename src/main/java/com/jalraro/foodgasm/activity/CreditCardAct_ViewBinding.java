/*
 * Connects CreditCardAct's annotated view fields and click handlers to an inflated layout. The
 * constructor looks up each required view in source and assigns it to the target. It also attaches
 * debouncing click listeners that call changeButtonState and navigateToPaymentMethod. unbind
 * reverses this: it nulls the target's view fields and detaches both listeners, and a second call
 * throws.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalraro.foodgasm.R;

public class CreditCardAct_ViewBinding<T extends CreditCardAct> implements Unbinder {
  protected T target;

  /**
   * Holds the tvMenu view so unbind can detach its click listener.
   */
  private View view2131297191;

  /**
   * Holds the linAddCard view so unbind can detach its click listener.
   */
  private View view2131296692;

  @UiThread
  public CreditCardAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the given description, if the view is absent or of
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMenu, "field 'tvMenu' and method 'changeButtonState'");
    target.tvMenu = Utils.castView(view, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeButtonState();
      }
    });
    view = Utils.findRequiredView(source, R.id.linAddCard, "field 'linAddCard' and method 'navigateToPaymentMethod'");
    target.linAddCard = Utils.castView(view, R.id.linAddCard, "field 'linAddCard'", LinearLayout.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToPaymentMethod();
      }
    });
    target.linDeleteCard = Utils.findRequiredViewAsType(source, R.id.linDeleteCard, "field 'linDeleteCard'", LinearLayout.class);
    target.rvCreditCard = Utils.findRequiredViewAsType(source, R.id.rvCreditCard, "field 'rvCreditCard'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.linAddCard = null;
    target.linDeleteCard = null;
    target.rvCreditCard = null;

    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;

    this.target = null;
  }
}
