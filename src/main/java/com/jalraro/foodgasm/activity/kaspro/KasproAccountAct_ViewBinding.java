/*
 * Wires KasproAccountAct to its layout. The constructor fills the four view fields and attaches
 * click listeners to three row views, which call the activity's navigation methods. Each clickable
 * view is kept in its own field so unbind can remove its listener. unbind nulls everything and may
 * run only once.
 */
package com.jalraro.foodgasm.activity.kaspro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class KasproAccountAct_ViewBinding<T extends KasproAccountAct> implements Unbinder {
  protected T target;

  /**
   * Holds the lin_cimb view so its listener can be removed on unbind. The next two fields do the
   * same for lin_bank_lain and lin_alfamart.
   */
  private View view2131296757;

  private View view2131296756;

  private View view2131296753;

  @UiThread
  public KasproAccountAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txt_balance, "field 'txtBalance'", TextView.class);
    // Plain findRequiredView is enough because only a listener is attached. It throws if the row
    // is missing, naming the method in the message.
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_cimb, "method 'navigateToCIMB'");
    view2131296757 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
    // re-enables it, so a rapid double tap normally calls navigateToCIMB once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToCIMB();
      }
    });
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_bank_lain, "method 'navigateToBankLain'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToBankLain();
      }
    });
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.lin_alfamart, "method 'navigateToAlfamart'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToAlfamart();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.txtBalance = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // target through them.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;

    this.target = null;
  }
}
