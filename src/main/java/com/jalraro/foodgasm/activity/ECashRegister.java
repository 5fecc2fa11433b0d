/*
 * Screen that registers a phone number for e-cash and confirms it with a PIN and an OTP. onCreate
 * reads the phone number and a status from the launching intent. A status of "REGISTERED" sets
 * statusRegistered, which decides whether the continue button sends the full profile (user ID,
 * full name, birth date, city, email) or only phone, PIN and OTP. The birth date comes from
 * DatePickerFragment, whose dialog calls back into onDateSet on this activity, which stores it for
 * the request. Both request paths post to postEcashRegister with the stored access token, show the
 * server's message, and on OK return result code 2 and close; the resend link asks the server for
 * a new OTP.
 */
package com.jalraro.foodgasm.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.EcashOTP;
import com.jalraro.foodgasm.model.EcashRegister;
import com.jalraro.foodgasm.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import timber.log.Timber;

/**
 * Implements OnDateSetListener because DatePickerFragment casts its host activity to that
 * interface; a host without it would throw ClassCastException when the picker opens.
 */
public class ECashRegister extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.inputLayoutUsername)
    TextInputLayout inputLayoutUsername;
    @BindView(R.id.txtPhoneNumber)
    TextView txtPhoneNumber;
    @BindView(R.id.ecUserID)
    EditText ecUserID;
    @BindView(R.id.inputLayoutFullname)
    TextInputLayout inputLayoutFullname;
    @BindView(R.id.ecFullName)
    EditText ecFullName;
    @BindView(R.id.inputLayoutContact)
    TextInputLayout inputLayoutContact;
    @BindView(R.id.ecDateofBirth)
    EditText ecDateofBirth;
    @BindView(R.id.ecCity)
    EditText ecCity;
    @BindView(R.id.inputLayoutEmail)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.eCEmail)
    EditText eCEmail;
    @BindView(R.id.inputLayoutPassword)
    TextInputLayout inputLayoutPassword;
    @BindView(R.id.ecPIN)
    EditText ecPIN;
    @BindView(R.id.inputLayoutConfirmPassword)
    TextInputLayout inputLayoutConfirmPassword;
    @BindView(R.id.ecOTP)
    EditText ecOTP;
    @BindView(R.id.linBtnContinue)
    LinearLayout linBtnContinue;
    @BindView(R.id.inputLayoutPIN)
    TextInputLayout inputLayoutPIN;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Birth date in yyyy-MM-dd form, set only by onDateSet; it stays null until the user picks a
     * date, and that null is what registerEcash then sends as dob.
     */
    private String dateOfBirthS;
    private String mobilePhone;
    private String status;
    /**
     * Starts false and becomes true in onCreate when the status extra equals "REGISTERED";
     * registerEcash reads it to pick the short request. Nothing in this class sets it back to
     * false.
     */
    boolean statusRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_cash_register);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        tvTitle.setText(R.string.ecash);
        // getExtras() must be non-null and hold both "ecashID" and "status"; status must also be
        // non-null, because onCreate and onResendOtp call equals on it.
        mobilePhone = getIntent().getExtras().getString("ecashID");
        status = getIntent().getExtras().getString("status");
        Timber.d("phone number " + mobilePhone);
        Timber.d("status " + status);
        if (status.equals("REGISTERED")) {
            statusRegistered = true;
        }
        // The number is only displayed here; every request uses mobilePhone from the intent.
        txtPhoneNumber.setText(mobilePhone);
    }

    @OnClick(R.id.ecDateofBirth)
    public void datePicker(View view) {
        // Shows the picker with an empty tag; the chosen date arrives later in onDateSet, not in
        // this method.
        new DatePickerFragment().show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.linBtnContinue)
    void registerEcash() {
        String phone = mobilePhone;
        String userName = ecUserID.getText().toString();
        String fullName = ecFullName.getText().toString();
        // dob is taken from dateOfBirthS rather than the ecDateofBirth text, which holds the
        // locale-formatted display string.
        String dob = dateOfBirthS;
        String city = ecCity.getText().toString();
        String email = eCEmail.getText().toString();
        String pin = ecPIN.getText().toString();
        String otp = ecOTP.getText().toString();
        // Not registered: full profile plus PIN and OTP, with previousRegistration false.
        // Registered: the four-argument overload sends only phone, PIN and OTP.
        if (!statusRegistered) {
            postRegisterEcash(phone, userName, fullName, dob, city, email, pin, otp, false);
        }else{
            Timber.d("registerd %s",String.valueOf(statusRegistered));
            statusRegistered = true;
            postRegisterEcash(phone, pin, otp,  true);
        }
    }

    /**
     * Sends the full registration. A progress dialog is shown first and both callbacks dismiss it
     * before anything else, so any new path added here must also dismiss it. Retrofit delivers
     * success or failure asynchronously on the callback.
     */
    void postRegisterEcash(String mobileNumber,
                           String userName,
                           String fullName,
                           String dob,
                           String city,
                           String email,
                           String pin,
                           String otp,
                           boolean previousRegistration) {
        showProgressDialog("Loading...");
        // The access token is fetched from Utils.getToken(mActivity) at call time; the
        // EcashRegister body carries every argument unchanged, including previousRegistration.
        restClient.getApiService().postEcashRegister(Utils.getToken(mActivity).getAccessToken(), new EcashRegister(mobileNumber, userName, fullName, dob, city, email, pin, otp, previousRegistration), new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, retrofit.client.Response response) {
                progressDialog.dismiss();
                Timber.d("data Status > " + apiResponse.getMeta().getMessage());
                // Whatever the server reports in meta.message is shown. The dialog is cancelable,
                // and only pressing OK sets the result and finishes.
                new MaterialDialog.Builder(mActivity)
                    .content(apiResponse.getMeta().getMessage())
                    .positiveText(R.string.ok)
                    .cancelable(true)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Result code 2 goes to the activity that started this one for a
                            // result; backing out or cancelling the dialog leaves the default
                            // result instead.
                            setResult(2);
                            finish();
                        }
                    })
                    .show();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // No HTTP response (e.g. network failure), so there is no body to parse
                if (error.getResponse() == null) {
                    showAlertDialog("Error", error.getMessage());
                    return;
                }
                // The error body is read as raw bytes and turned into a String with the platform
                // default charset before JSON parsing.
                TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                String responseError = new String(byteArray.getBytes());
                try {
                    JSONObject jObj = new JSONObject(responseError.toString());
                    JSONObject meta = jObj.getJSONObject("meta");
                    String code = meta.getString("code");
                    // meta.code is read with getString, which coerces numbers, so
                    // {"meta":{"code":400,"message":"Invalid OTP"}} matches "400" and shows
                    // "Invalid OTP", while a code of 500 falls through to Retrofit's own error
                    // text.
                    if (code.equals("400")) {
                        String message = meta.getString("message");
                        new MaterialDialog.Builder(mActivity)
                            .content(message)
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    } else {
                        showAlertDialog("Error", error.getMessage());
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks meta or code, ends here. The stack trace
                    // is printed and Retrofit's own error text is shown.
                    e.printStackTrace();
                    showAlertDialog("Error", error.getMessage());
                }
            }
        });
    }

    /**
     * Sends only phone, PIN and OTP. The EcashRegister is built with true as its fourth value
     * whatever the last argument holds. The failure path matches the full overload, plus a verbose
     * log of the raw error body.
     */
    void postRegisterEcash(String mobileNumber,
                           String pin,
                           String otp,
                           boolean statusRegistered) {
        showProgressDialog("Loading...");
        restClient.getApiService().postEcashRegister(Utils.getToken(mActivity).getAccessToken(),
            new EcashRegister(mobileNumber, pin, otp, true),
            new Callback<ApiResponse>() {
                @Override
                public void success(ApiResponse apiResponse, retrofit.client.Response response) {
                    progressDialog.dismiss();
                    Timber.d("data Status > " + apiResponse.getMeta().getMessage());
                    new MaterialDialog.Builder(mActivity)
                        .content(apiResponse.getMeta().getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Same result code 2 and finish as the full registration, so the
                                // caller sees one outcome for both paths.
                                setResult(2);
                                finish();
                            }
                        })
                        .show();
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                    // No HTTP response (e.g. network failure), so there is no body to parse
                    if (error.getResponse() == null) {
                        showAlertDialog("Error", error.getMessage());
                        return;
                    }
                    TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                    String responseError = new String(byteArray.getBytes());
                    // Logs the whole error body at verbose level under the tag "failure" before it
                    // is parsed.
                    Log.v("failure",responseError.toString());
                    try {
                        JSONObject jObj = new JSONObject(responseError.toString());
                        JSONObject meta = jObj.getJSONObject("meta");
                        String code = meta.getString("code");
                        if (code.equals("400")) {
                            String message = meta.getString("message");
                            new MaterialDialog.Builder(mActivity)
                                .content(message)
                                .positiveText(R.string.ok)
                                .cancelable(true)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        } else {
                            showAlertDialog("Error", error.getMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialog("Error", error.getMessage());
                    }
                }
            });
    }

    /**
     * Display only: the medium date style of the device's default locale, which can differ from
     * the yyyy-MM-dd string sent to the server.
     */
    private void setDate(Calendar calendar) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        ecDateofBirth.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker and GregorianCalendar both count months from zero, so monthOfYear passes
        // through unchanged: year 1990, monthOfYear 4, day 7 is 7 May 1990.
        GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        setDate(calendar);
        String ourDate;
        String month;
        String day;
        ourDate = String.valueOf(year);
        month = String.valueOf(monthOfYear);
        day = String.valueOf(dayOfMonth);
        // A fixed pattern gives the server one format however the field displays it; the example
        // above is stored as "1990-05-07".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateOfBirthS = dateFormat.format(calendar.getTime());
        Timber.d("dateOfbIRrth > " + dateOfBirthS);

    }

    /**
     * Static nested fragment, so the framework can recreate it after a configuration change; it
     * holds no activity reference and looks up its host each time a dialog is built.
     */
    public static class DatePickerFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The host activity serves as both context and listener, so onDateSet receives the
            // pick. The dialog always opens on today's date, not on a date chosen earlier.
            return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
        }
    }

    /**
     * Requests a fresh OTP for mobilePhone. The second EcashOTP value is "N02" when status is
     * "REGISTERED" and "N01" otherwise, the same split that chooses between the two registration
     * requests.
     */
    @OnClick(R.id.txtResendOtp)
    void onResendOtp() {
        if (status.equals("REGISTERED")) {
            statusRegistered = true;
            reqOTPeCASH(new EcashOTP(mobilePhone, "N02"));
        } else {
            reqOTPeCASH(new EcashOTP(mobilePhone, "N01"));
        }
    }

    /**
     * Posts the OTP request to postPhoneVerifyEcash with the stored token. Success only dismisses
     * the progress dialog and shows nothing; failure shows Retrofit's error text without parsing
     * the body as the registration calls do.
     */
    private void reqOTPeCASH(EcashOTP ecashOTP) {
        showProgressDialog("Loading...");
        restClient.getApiService().postPhoneVerifyEcash(Utils.getToken(mActivity).getAccessToken(), ecashOTP,
            new Callback<ApiResponse>() {
                @Override
                public void success(ApiResponse apiResponse, Response response) {
                    progressDialog.dismiss();

                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                    showAlertDialog("Error", error.getMessage());
                }
            });
    }
}
