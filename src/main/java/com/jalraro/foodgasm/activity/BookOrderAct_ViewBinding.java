/*
 * Binds a BookOrderAct to its layout: the constructor looks up every required view under source
 * and assigns it to the matching activity field, covering the restaurant header, order type
 * options, time and delivery sections. Only the delivery address input also gets a click handler,
 * a debounced listener calling addDeliveryAddress. unbind nulls every field, detaches that
 * listener and clears target, so it can run only once per binding.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

public class BookOrderAct_ViewBinding<T extends BookOrderAct> implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to refuse a second call.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener attached to the address input; no other view in
   * this binding gets one.
   */
  private View inpDeliveryAddressView;

  @UiThread
  public BookOrderAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class, so an
    // incomplete layout fails here instead of leaving a null field to be hit later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.ivRestaurant = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivRestaurant, "field 'ivRestaurant'", ImageView.class);
    target.linProceed = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linProceed, "field 'linProceed'", LinearLayout.class);
    target.ivBookTable = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivBookTable, "field 'ivBookTable'", ImageView.class);
    target.tvBookTable = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvBookTable, "field 'tvBookTable'", TextView.class);
    target.ivBookTablePreOrder = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivBookTablePreOrder, "field 'ivBookTablePreOrder'", ImageView.class);
    target.tvBookTablePreOrder = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvBookTablePreOrder, "field 'tvBookTablePreOrder'", TextView.class);
    target.ivTakeAway = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivTakeAway, "field 'ivTakeAway'", ImageView.class);
    target.tvTakeAway = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTakeAway, "field 'tvTakeAway'", TextView.class);
    target.linOrderDetail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linOrderDetail, "field 'linOrderDetail'", LinearLayout.class);
    target.tvTimeNow = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTimeNow, "field 'tvTimeNow'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.linBookTable = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBookTable, "field 'linBookTable'", LinearLayout.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.txtProceed = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txtProceed, "field 'txtProceed'", TextView.class);
    target.ivDelivery = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivDelivery, "field 'ivDelivery'", ImageView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
    target.linDelivery = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linDelivery, "field 'linDelivery'", LinearLayout.class);
    // The address input is both a field and a click target, so it is found once here and then cast
    // separately; the description names both uses, so an error for a missing id shows which field
    // and which method needed it.
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.inpDeliveryAddress, "field 'inpDeliveryAddress' and method 'addDeliveryAddress'");
    // castView checks that the found view is an EditText and throws if not, before the field is
    // assigned.
    target.inpDeliveryAddress = Utils.castView(view, com.jalraro.foodgasm.R.id.inpDeliveryAddress, "field 'inpDeliveryAddress'", EditText.class);
    inpDeliveryAddressView = view;
    // Debounced so a fast double tap calls addDeliveryAddress once; other clicks on debounced
    // views are also ignored until a re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeliveryAddress();
      }
    });
    target.txtDeliveryNote = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txtDeliveryNote, "field 'txtDeliveryNote'", TextView.class);
    target.linDeliveryDetail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linDeliveryDetail, "field 'linDeliveryDetail'", LinearLayout.class);
    // Bound as a plain View with no class check, so any view with this id is accepted.
    target.viewDelivery = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.viewDelivery, "field 'viewDelivery'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvRestaurantName = null;
    target.ivRestaurant = null;
    target.linProceed = null;
    target.ivBookTable = null;
    target.tvBookTable = null;
    target.ivBookTablePreOrder = null;
    target.tvBookTablePreOrder = null;
    target.ivTakeAway = null;
    target.tvTakeAway = null;
    target.linOrderDetail = null;
    target.tvTimeNow = null;
    target.tvOrderTime = null;
    target.linBookTable = null;
    target.imgArrow = null;
    target.txtProceed = null;
    target.ivDelivery = null;
    target.tvDelivery = null;
    target.linDelivery = null;
    target.inpDeliveryAddress = null;
    target.txtDeliveryNote = null;
    target.linDeliveryDetail = null;
    target.viewDelivery = null;

    // The listener is removed before the reference is dropped so the input no longer holds a
    // handler that points back at the activity.
    inpDeliveryAddressView.setOnClickListener(null);
    inpDeliveryAddressView = null;

    this.target = null;
  }
}
