/*
 * Screen that posts an e-cash registration made of phone number, PIN and OTP only, with the
 * EcashRegister flag always true. onCreate reads the phone number and status from the launching
 * intent and shows the number; the continue button sends the request whatever the status. The
 * server's message is shown on success and, on OK, the activity returns result code 2 and closes,
 * while error bodies whose meta.code is "400" show the server's message. The resend link requests
 * a new OTP, choosing its code from status.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ECashRegisterPairing extends BaseActivity {
    @BindView(R.id.textView33)
    TextView textView33;
    @BindView(R.id.textView34)
    TextView textView34;
    @BindView(R.id.textView35)
    TextView textView35;
    @BindView(R.id.ecPIN)
    EditText ecPIN;
    @BindView(R.id.txtlabel)
    TextView txtlabel;
    @BindView(R.id.ecOTP)
    EditText ecOTP;
    @BindView(R.id.txtResendOtp)
    TextView txtResendOtp;
    @BindView(R.id.linBtnContinue)
    LinearLayout linBtnContinue;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String dateOfBirthS;
    private String mobilePhone;
    private String status;
    boolean statusRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_cash_register_pairing);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        tvTitle.setText(R.string.ecash);
        // getExtras() must be non-null with "ecashID" and a non-null "status", since status.equals
        // is called here and in onResendOtp.
        mobilePhone = getIntent().getExtras().getString("ecashID");
        status = getIntent().getExtras().getString("status");
        if (status.equals("REGISTERED")) {
            statusRegistered = true;
        }
        // textView34 shows the phone number; the requests use mobilePhone, not this view.
        textView34.setText(mobilePhone);
    }

    /**
     * PIN and OTP are read as typed and sent as they are, empty strings included.
     */
    @OnClick(R.id.linBtnContinue)
    void registerEcash() {

        String phone = mobilePhone;
        String pin = ecPIN.getText().toString();
        String otp = ecOTP.getText().toString();
        statusRegistered = true;
        postRegisterEcash(phone, pin, otp, true);
    }

    /**
     * Shows a progress dialog, then posts asynchronously; both callbacks dismiss it first. The
     * EcashRegister body always carries true as its fourth value.
     */
    void postRegisterEcash(String mobileNumber,
                           String pin,
                           String otp,
                           boolean statusRegistered) {
        showProgressDialog("Loading...");

        // The access token is fetched from Utils.getToken(mActivity) when the request is made.
        restClient.getApiService().postEcashRegister(Utils.getToken(mActivity).getAccessToken(),
            new EcashRegister(mobileNumber, pin, otp, true),
            new Callback<ApiResponse>() {
                @Override
                public void success(ApiResponse apiResponse, Response response) {
                    progressDialog.dismiss();
                    // The server's meta.message is shown; the dialog is cancelable, and only OK
                    // sets the result and finishes.
                    new MaterialDialog.Builder(mActivity)
                        .content(apiResponse.getMeta().getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Result code 2 reaches the activity that started this one for a
                                // result; leaving any other way keeps the default result.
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
                    // Assumes a TypedByteArray body containing JSON with a "meta" object and a
                    // string "code". Anything else lands in the JSONException handler, which
                    // prints the stack trace and shows Retrofit's error text.
                    TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                    String responseError = new String(byteArray.getBytes());
                    Log.v("failure",responseError.toString());
                    try {
                        JSONObject jObj = new JSONObject(responseError.toString());
                        JSONObject meta = jObj.getJSONObject("meta");
                        String code = meta.getString("code");

                        // Code "400" shows the server's meta.message. Other codes show
                        // Retrofit's error text.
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
     * Chooses "N02" for status "REGISTERED" and "N01" otherwise, then requests a new OTP for
     * mobilePhone.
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
     * Posts to postPhoneVerifyEcash with the stored token. Success only dismisses the progress
     * dialog; failure shows Retrofit's error text without reading the body.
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
