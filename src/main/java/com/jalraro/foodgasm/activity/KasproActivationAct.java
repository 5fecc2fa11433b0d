/*
 * Starts KasPro activation. Tapping the activate button fetches the user's profile and rewrites
 * its phone number into a leading-zero form. It then asks the server to send an OTP to that number
 * and opens KasproRegisterAct, passing the phone and a kasproActivation flag. The two network
 * calls are chained inside Retrofit callbacks, so the OTP request is made only after the profile
 * arrives. If either call fails, a toast is shown and the user stays on this screen.
 */
package com.jalraro.foodgasm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.KasproOTP;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KasproActivationAct extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaspro_activation);
        ButterKnife.bind(this);
        tvTitle.setText("KASPRO");
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.kaspro;
    }

    /**
     * Bound to the activate button. The rest of the flow continues asynchronously from
     * getProfileData.
     */
    @OnClick(R.id.linBtnActivate)
    void activate(){
        Dialog alert = new Dialog(this);
        getProfileData();
        alert.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Every exit from this screen, from the toolbar arrow or the home menu item, passes
        // through here so the fade transition is applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is routed through onBackPressed for the same fade; the superclass
        // still gets the event afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void getProfileData() {
        showProgressDialog("Loading data...");
        // The access token is read from the stored token on each request rather than kept in a
        // field.
        restClient.getApiService().getProfileData(Utils.getToken(mActivity).getAccessToken(), new Callback<ApiResponse<Profile>>() {
            @Override
            public void success(ApiResponse<Profile> response, Response response2) {
                progressDialog.dismiss();
                // Normalise the phone number to the local "0..." format
                String phone = response.getData().getPhone();
                // Worked examples: "6281234" becomes "081234" through replaceFirst, "+6281234"
                // becomes "0" plus "81234", and "81234" gains a leading zero. Any other form, such
                // as one already starting with "0", passes through unchanged. The "62" branch
                // cannot catch "+62" because the plus comes first.
                if (phone.startsWith("62")){
                    phone = phone.replaceFirst("62", "0");
                } else if (phone.startsWith("+62")){
                    phone = "0" + phone.replace("+62","");
                } else if (phone.startsWith("8")){
                    phone = "0"+phone;
                }
                KasproOTP kasproOTP = new KasproOTP(phone);
                reqOTPKaspro(kasproOTP,phone);
            }

            @Override
            public void failure(RetrofitError e) {
                progressDialog.dismiss();
                // Every failure shows this same toast, whether the network was down or the server
                // returned an error status.
                showToast("No Internet Connection");
            }
        });
    }

    private void reqOTPKaspro(KasproOTP kasproOTP, final String phone) {
        // Shows again the progress dialog that getProfileData's success handler dismissed just
        // before calling this.
        progressDialog.show();
        restClient.getApiService().postOtpRequestKaspro(Utils.getToken(mActivity).getAccessToken(), kasproOTP, new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                progressDialog.dismiss();
                // The phone passed on is the rewritten one. Setting kasproActivation to true makes
                // KasproRegisterAct open the account screen after registration instead of
                // returning a result.
                Intent i = new Intent(mActivity, KasproRegisterAct.class);
                i.putExtra("phone", phone);
                i.putExtra("kasproActivation", true);
                startActivityForResult(i, 0);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

            }
            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                showToast("No Internet Connection");
            }
        });
    }
}
