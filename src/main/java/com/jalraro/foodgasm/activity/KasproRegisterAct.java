/*
 * Collects a first name, last name and OTP to register the phone number handed in by the starting
 * activity, then posts them to the server. On success it either opens the KasPro account screen or
 * finishes with result code 2, depending on the kasproActivation extra. The number is read once in
 * onCreate into mobilePhone and reused both for registration and for resending the OTP. Server
 * error bodies are parsed as JSON with a meta object, whose code and message decide which dialog
 * the user sees.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.jalraro.foodgasm.activity.kaspro.KasproAccountAct;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.KasproOTP;
import com.jalraro.foodgasm.model.RegisterKaspro;
import com.jalraro.foodgasm.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class KasproRegisterAct extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_first_name)
    EditText txtFirstName;
    @BindView(R.id.txt_last_name)
    EditText txtLastName;

    @BindView(R.id.ecOTP)
    EditText ecOTP;

    @BindView(R.id.linBtnContinue)
    LinearLayout linBtnContinue;
    @BindView(R.id.textView33)
    TextView textView33;
    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @BindView(R.id.textView35)
    TextView textView35;

    /**
     * Set to true once the name check passes, before the server has answered.
     */
    boolean statusRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaspro_register);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.kaspro);
        // getExtras() must be non-null and contain "phone". KasproActivationAct supplies it, and
        // there is no fallback here.
        mobilePhone = getIntent().getExtras().getString("phone");
        txtPhoneNumber.setText(mobilePhone);
    }

    /**
     * The phone number stays fixed for the life of this screen. It is shown in a plain TextView
     * and sent unchanged in both the registration and resend requests.
     */
    private String mobilePhone;

    @OnClick(R.id.linBtnContinue)
    void registerEcash() {
        String phoneNumber = mobilePhone;
        String firstName = txtFirstName.getText().toString();
        String lastName = txtLastName.getText().toString();
        String OTP = ecOTP.getText().toString();
        // Only the names are checked. The OTP is sent as typed, even when empty, and the server
        // decides whether it is valid.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            showAlertDialog("Warning", "First name and last name cannot be empty.");
        } else {
            statusRegistered = true;
            postRegisterKaspro(phoneNumber, firstName, lastName, OTP);
        }

    }

    void postRegisterKaspro(String phoneNumber, String firstName, String lastName, String otp) {
        showProgressDialog("Loading...");
        restClient.getApiService().postRegisterKaspro(Utils.getToken(mActivity).getAccessToken(), new RegisterKaspro(phoneNumber, firstName, lastName, otp), new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                progressDialog.dismiss();
                // Only a meta code of 200 shows the success dialog. Any other code in a reply
                // Retrofit treats as successful just closes the progress dialog and shows nothing.
                if (apiResponse.getMeta().getCode() == 200) {
                    new MaterialDialog.Builder(mActivity)
                            .content(apiResponse.getMeta().getMessage())
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // In the activation flow (flag true, which KasproActivationAct
                                    // always sets) this opens the account screen and leaves this
                                    // one on the stack. Otherwise the caller receives result code
                                    // 2 and this screen closes.
                                    if (getIntent().getBooleanExtra("kasproActivation",false)){
                                        startActivity(new Intent(mActivity, KasproAccountAct.class));
                                    }else {
                                        setResult(2);
                                        finish();
                                    }
                                }
                            })
                            .show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                // Network errors carry no response to parse
                if (error.getResponse() == null) {
                    // In this case the user sees no message; only the progress dialog closes.
                    return;
                }

                // The body is read as raw bytes and decoded with the platform default charset
                // before JSON parsing.
                String json = new String(((TypedByteArray) (error.getResponse().getBody())).getBytes());

                Log.v("failure", json.toString());
                try {
                    JSONObject job = new JSONObject(json.toString());
                    JSONObject meta = job.getJSONObject("meta");
                    // getString turns a numeric code into text, so
                    // {"meta":{"code":400,"message":"..."}} yields "400" and matches the string
                    // checks below.
                    String code = meta.getString("code");
                    String message = meta.getString("message");
                    // Codes 400 and 403 both get a dismissable dialog showing the server's
                    // message. Any other code goes to showAlertDialog with an "Error" title.
                    if (code.equals("400") == true) {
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
                    } else if (code.equals("403") == true) {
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
                        showAlertDialog("Error", message);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks meta, code or message. A generic
                    // text then replaces the server's message.
                    e.printStackTrace();
                    showAlertDialog("Error", "Registration failed. Please try again.");
                }
            }
        });
    }

    /**
     * Resends to the same mobilePhone that registration uses, and the user stays on this screen
     * whatever the outcome.
     */
    @OnClick(R.id.txtResendOtp)
    void onResendOtp(){
        KasproOTP kasproOTP = new KasproOTP(mobilePhone);
        reqOTPKaspro(kasproOTP);
    }

    private void reqOTPKaspro(KasproOTP kasproOTP) {
        showProgressDialog("Loading...");
        restClient.getApiService().postOtpRequestKaspro(Utils.getToken(mActivity).getAccessToken(), kasproOTP, new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                // Success only closes the progress dialog; no confirmation is shown to the user.
                progressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showAlertDialog("Error", "Failed to resend OTP. Please try again.");
            }
        });
    }
}
