/*
 * Binds the ECashRegister screen's views onto fields of its target, wires three click handlers,
 * and undoes all of it on unbind. The constructor finds each view in the source tree and casts it
 * to the field's type. Three views also get debounced click listeners that forward to the target's
 * datePicker, registerEcash and onResendOtp. Those three views are kept in this binder because
 * unbind needs them to detach their listeners. unbind may run only once, after construction.
 */
package com.jalraro.foodgasm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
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

/**
 * Generic over T, so any subtype of ECashRegister can be bound. target becomes null after unbind,
 * and that is how a second call is detected.
 */
public class ECashRegister_ViewBinding<T extends ECashRegister> implements Unbinder {
  protected T target;

  /**
   * Keeps the date-of-birth view so unbind can clear its click listener.
   */
  private View view2131296429;

  private View view2131296702;

  /**
   * Keeps the resend-OTP view, which has a listener but no field on the target.
   */
  private View view2131297253;

  @UiThread
  public ECashRegister_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the imported library R class, while every other id is qualified
    // with the app's R. Each required lookup throws, naming the quoted field, when the layout
    // lacks the id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ecUserID = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ecUserID, "field 'ecUserID'", EditText.class);
    target.inputLayoutUsername = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutUsername, "field 'inputLayoutUsername'", TextInputLayout.class);
    target.ecFullName = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ecFullName, "field 'ecFullName'", EditText.class);
    target.inputLayoutFullname = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutFullname, "field 'inputLayoutFullname'", TextInputLayout.class);
    // Fetched as a plain View first, so one lookup serves both the field cast and the click
    // listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.ecDateofBirth, "field 'ecDateofBirth' and method 'datePicker'");
    target.ecDateofBirth = Utils.castView(view, com.jalraro.foodgasm.R.id.ecDateofBirth, "field 'ecDateofBirth'", EditText.class);
    view2131296429 = view;
    // The debounced listener filters rapid repeat taps and passes the tapped view on to
    // datePicker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    target.inputLayoutContact = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutContact, "field 'inputLayoutContact'", TextInputLayout.class);
    target.ecCity = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ecCity, "field 'ecCity'", EditText.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutPassword, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.eCEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.eCEmail, "field 'eCEmail'", EditText.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutEmail, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.ecOTP = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ecOTP, "field 'ecOTP'", EditText.class);
    target.inputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutConfirmPassword, "field 'inputLayoutConfirmPassword'", TextInputLayout.class);
    target.ecPIN = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.ecPIN, "field 'ecPIN'", EditText.class);
    target.inputLayoutPIN = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.inputLayoutPIN, "field 'inputLayoutPIN'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.linBtnContinue, "field 'linBtnContinue' and method 'registerEcash'");
    target.linBtnContinue = Utils.castView(view, com.jalraro.foodgasm.R.id.linBtnContinue, "field 'linBtnContinue'", LinearLayout.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerEcash();
      }
    });
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, com.jalraro.foodgasm.R.id.txtPhoneNumber, "field 'txtPhoneNumber'", TextView.class);
    // Only a listener is bound here: the target has no field for this view, so unbind has nothing
    // to null for it.
    view = Utils.findRequiredView(source, com.jalraro.foodgasm.R.id.txtResendOtp, "method 'onResendOtp'");
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOtp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the target drop its references into the view tree.
    target.mToolbar = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.ecUserID = null;
    target.inputLayoutUsername = null;
    target.ecFullName = null;
    target.inputLayoutFullname = null;
    target.ecDateofBirth = null;
    target.inputLayoutContact = null;
    target.ecCity = null;
    target.inputLayoutPassword = null;
    target.eCEmail = null;
    target.inputLayoutEmail = null;
    target.ecOTP = null;
    target.inputLayoutConfirmPassword = null;
    target.ecPIN = null;
    target.inputLayoutPIN = null;
    target.linBtnContinue = null;
    target.txtPhoneNumber = null;

    // Listeners are removed because each anonymous listener captures target; the stored views are
    // dropped afterwards.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131297253.setOnClickListener(null);
    view2131297253 = null;

    this.target = null;
  }
}
