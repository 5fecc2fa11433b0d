/*
 * Connects KasproRegisterAct to its layout. The constructor resolves every annotated view, failing
 * if one is missing or of the wrong type. It also attaches debounced click listeners for the
 * continue button and the resend-OTP text. unbind clears all ten view fields and both listeners,
 * and throws if the binding was already cleared. The view ids and field names here must stay in
 * step with the activity's annotations and its layout.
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

import com.jalraro.foodgasm.R;

public class KasproRegisterAct_ViewBinding<T extends KasproRegisterAct> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove this view's click listener.
     */
    private View linBtnContinueView;
    /**
     * The resend text has a click handler but no field on the activity, so this is the only
     * reference kept to it.
     */
    private View txtResendOtpView;

    @UiThread
    public KasproRegisterAct_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView33 = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'textView33'", TextView.class);
        target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
        target.textView35 = Utils.findRequiredViewAsType(source, R.id.textView35, "field 'textView35'", TextView.class);
        target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", EditText.class);
        target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", EditText.class);
        target.ecOTP = Utils.findRequiredViewAsType(source, R.id.ecOTP, "field 'ecOTP'", EditText.class);

        View view;

        // The continue button is looked up once and used twice. It is cast to LinearLayout for the
        // linBtnContinue field and given the handler that calls registerEcash.
        view = Utils.findRequiredView(source, R.id.linBtnContinue, "field 'linBtnContinue' and method 'registerEcash'");
        target.linBtnContinue = Utils.castView(view, R.id.linBtnContinue, "field 'linBtnContinue'", LinearLayout.class);
        linBtnContinueView = view;
        // Debouncing stops a quick double tap from posting the registration twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerEcash();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtResendOtp, "method 'onResendOtp'");
        txtResendOtpView = view;
        // Debouncing stops a quick double tap from sending two OTP requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResendOtp();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivLogo = null;
        target.toolbar = null;
        target.textView33 = null;
        target.txtPhoneNumber = null;
        target.textView35 = null;
        target.txtFirstName = null;
        target.txtLastName = null;
        target.ecOTP = null;
        target.linBtnContinue = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into a target that has been released.
        linBtnContinueView.setOnClickListener(null);
        linBtnContinueView = null;
        txtResendOtpView.setOnClickListener(null);
        txtResendOtpView = null;
        this.target = null;
    }
}
