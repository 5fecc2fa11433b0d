/*
 * Connects an activity's view fields to the views of its inflated layout and later disconnects
 * them. The constructor looks up each view in the given source view by resource id, checks its
 * type, and stores it in the matching field of the target activity. unbind() then sets every one
 * of those fields back to null and drops the target. The two steps must run in that order, once
 * each: construct first, then unbind exactly one time.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelbcr.ui.rx_paparazzo.library.R;

/**
 * The type parameter lets the same binder fill the fields of BookOrderCompleteAct or of any
 * subclass of it, since the fields are reached through T.
 */
public class BookOrderCompleteAct_ViewBinding<T extends BookOrderCompleteAct> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind(), so a null value here means the
   * bindings have already been released.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup fails fast: Utils.findRequiredViewAsType throws if a
   * view with the id is absent or is not of the requested class. The quoted field text is used to
   * name the field in that error. Because target is stored before the lookups, a failure partway
   * leaves the earlier fields set.
   */
  @UiThread
  public BookOrderCompleteAct_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar id is resolved through the imported rx_paparazzo library R class. Every other id
    // here is qualified with the app's own com.jalraro.foodgasm.R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The seven LinearLayout fields bound from here on are separate containers. Every id must
    // exist in the layout, or construction throws.
    target.linBookWaiting = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBookWaiting, "field 'linBookWaiting'", LinearLayout.class);
    target.linBookCompleted = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBookCompleted, "field 'linBookCompleted'", LinearLayout.class);
    target.linBookDeclined = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBookDeclined, "field 'linBookDeclined'", LinearLayout.class);
    target.linBookOnlyAccepted = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linBookOnlyAccepted, "field 'linBookOnlyAccepted'", LinearLayout.class);
    target.linOrderExpired = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linOrderExpired, "field 'linOrderExpired'", LinearLayout.class);
    target.linOrderCancelled = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linOrderCancelled, "field 'linOrderCancelled'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvWaitingCode = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvWaitingCode, "field 'tvWaitingCode'", TextView.class);
    target.tvBookAcceptedCode = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvBookAcceptedCode, "field 'tvBookAcceptedCode'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvPaymentInfo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvPaymentInfo, "field 'tvPaymentInfo'", TextView.class);
    target.tvBookAcceptedInfo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvBookAcceptedInfo, "field 'tvBookAcceptedInfo'", TextView.class);
    target.ivWaitingChat = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivWaitingChat, "field 'ivWaitingChat'", ImageView.class);
    target.ivWaitingEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivWaitingEmail, "field 'ivWaitingEmail'", ImageView.class);
    target.ivWaitingFB = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivWaitingFB, "field 'ivWaitingFB'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivEmail, "field 'ivEmail'", ImageView.class);
    target.ivFB = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivFB, "field 'ivFB'", ImageView.class);
    target.ivBookAcceptedChat = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivBookAcceptedChat, "field 'ivBookAcceptedChat'", ImageView.class);
    target.ivBookAcceptedEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivBookAcceptedEmail, "field 'ivBookAcceptedEmail'", ImageView.class);
    target.ivBookAcceptedFB = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivBookAcceptedFB, "field 'ivBookAcceptedFB'", ImageView.class);
    // Only the ImageView type is checked here. The binder attaches no click handling, so any
    // listeners must be set up by the activity.
    target.ivOrderUber = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivOrderUber, "field 'ivOrderUber'", ImageView.class);
    target.ivOrderGrabBike = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivOrderGrabBike, "field 'ivOrderGrabBike'", ImageView.class);
    target.linOrderTrans = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.linOrderTrans, "field 'linOrderTrans'", LinearLayout.class);
    target.tvChooseCourier = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvChooseCourier, "field 'tvChooseCourier'", TextView.class);
    target.tvBookAcceptedDesc = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvBookAcceptedDesc, "field 'tvBookAcceptedDesc'", TextView.class);
    target.lTakeAway = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.lTakeAway, "field 'lTakeAway'", LinearLayout.class);
    target.tvTitleDeclined = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitleDeclined, "field 'tvTitleDeclined'", TextView.class);
    target.tvDescDeclined = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvDescDeclined, "field 'tvDescDeclined'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnResend = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.btnResend, "field 'btnResend'", Button.class);
    target.imgClose = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after a failed clear, throws instead of doing nothing. Callers must
    // therefore invoke this exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field keeps the activity from holding on to view objects after unbinding. Each
    // field bound in the constructor is cleared here.
    target.mToolbar = null;
    target.linBookWaiting = null;
    target.linBookCompleted = null;
    target.linBookDeclined = null;
    target.linBookOnlyAccepted = null;
    target.linOrderExpired = null;
    target.linOrderCancelled = null;
    target.ivLogo = null;
    target.tvCode = null;
    target.tvWaitingCode = null;
    target.tvBookAcceptedCode = null;
    target.tvInfo = null;
    target.tvPaymentInfo = null;
    target.tvBookAcceptedInfo = null;
    target.ivWaitingChat = null;
    target.ivWaitingEmail = null;
    target.ivWaitingFB = null;
    target.ivChat = null;
    target.ivEmail = null;
    target.ivFB = null;
    target.ivBookAcceptedChat = null;
    target.ivBookAcceptedEmail = null;
    target.ivBookAcceptedFB = null;
    target.ivOrderUber = null;
    target.ivOrderGrabBike = null;
    target.linOrderTrans = null;
    target.tvChooseCourier = null;
    target.tvBookAcceptedDesc = null;
    target.lTakeAway = null;
    target.tvTitleDeclined = null;
    target.tvDescDeclined = null;
    target.btnCancel = null;
    target.btnResend = null;
    target.imgClose = null;

    // Cleared last, so that the null check above catches any later call.
    this.target = null;
  }
}
