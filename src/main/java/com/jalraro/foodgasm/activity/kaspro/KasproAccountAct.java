/*
 * Shows the user's Kaspro balance and opens top-up screens. onCreate sets the layout, binds views,
 * injects the presenter, attaches this activity as its view and then requests the profile. The
 * profile callback normalizes the phone number and hands it to the presenter's balance lookup, and
 * showBalance or showFailedLoadBalance write the outcome into txtBalance. Each of the three click
 * handlers opens one payment-channel activity. Back navigation, from the toolbar arrow or the
 * system button, restarts MainAct as a fresh task.
 */
package com.jalraro.foodgasm.activity.kaspro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalraro.foodgasm.activity.AlfamartAct;
import com.jalraro.foodgasm.activity.BankCimbAct;
import com.jalraro.foodgasm.activity.BankLainAct;
import com.jalraro.foodgasm.activity.BaseActivity;
import com.jalraro.foodgasm.activity.MainAct;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.Utils;
import com.miguelbcr.ui.rx_paparazzo.library.R;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KasproAccountAct extends BaseActivity implements KasproAccountMvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.jalraro.foodgasm.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.jalraro.foodgasm.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(com.jalraro.foodgasm.R.id.txt_balance)
    TextView txtBalance;

    /**
     * Null until inject runs in onCreate, so nothing may use it before
     * getApplicationComponent().inject(this).
     */
    @Inject
    KasproAccountPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife looks the views up inside it.
        setContentView(com.jalraro.foodgasm.R.layout.activity_kaspro_account);
        ButterKnife.bind(this);
        getApplicationComponent().inject(this);
        // The presenter is attached before getProfileData so it already has its view when the
        // balance request starts.
        presenter.attachView(this);

        // The Retrofit callback runs asynchronously, so the toolbar setup below finishes before
        // any response arrives.
        getProfileData();
        tvTitle.setText("KASPRO");
        tvTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setBackgroundResource(com.jalraro.foodgasm.R.color.purple);
        toolbar.setNavigationIcon(com.jalraro.foodgasm.R.mipmap.ic_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(com.jalraro.foodgasm.R.id.lin_cimb)
    void navigateToCIMB() {
        Intent intent = new Intent(this, BankCimbAct.class);
        startActivity(intent);
    }

    @OnClick(com.jalraro.foodgasm.R.id.lin_bank_lain)
    void navigateToBankLain() {
        Intent intent = new Intent(this, BankLainAct.class);
        startActivity(intent);
    }

    @OnClick(com.jalraro.foodgasm.R.id.lin_alfamart)
    void navigateToAlfamart() {
        Intent intent = new Intent(this, AlfamartAct.class);
        startActivity(intent);
    }


    @Override
    public void showLoadingBalance() {

    }

    @Override
    public void showFailedLoadBalance() {
        txtBalance.setText("Failed to load balance");
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from referring to this activity as
        // it goes away.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showBalance(String balance) {
        // Hides the progress bar once the balance arrives.
        progressBar.setVisibility(View.GONE);
        txtBalance.setText(balance);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(KasproAccountAct.this, MainAct.class);
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. Together they
        // drop the current task and make MainAct the root of a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        setResult(RESULT_OK, intent);
        finish();
        // This is called after finish so the exit uses the fade pair instead of the default
        // transition.
        overridePendingTransition(com.jalraro.foodgasm.R.anim.abc_fade_in, com.jalraro.foodgasm.R.anim.abc_fade_out);
    }

    /**
     * Fetches the profile with the stored access token to get the phone number that the balance
     * lookup needs. If this call fails, the balance is never requested.
     */
    void getProfileData() {
        restClient.getApiService().getProfileData(
                Utils.getToken(this).getAccessToken(),
                new Callback<ApiResponse<Profile>>() {
                    @Override
                    public void success(ApiResponse<Profile> apiResponse, Response response) {
                        // Normalize the phone number to the local "0..." form
                        String phone = apiResponse.getData().getPhone();
                        // Examples: 6281234 becomes 081234, +6281234 becomes 081234, and 81234
                        // becomes 081234. Any other prefix, including a leading 0, passes
                        // unchanged.
                        if (phone.startsWith("62")) {
                            phone = phone.replaceFirst("62", "0");
                        } else if (phone.startsWith("+62")) {
                            phone = "0"+ phone.replace("+62", "");
                        } else if (phone.startsWith("8")) {
                            phone = "0" + phone;
                        }

                        presenter.getKasproBalance(phone);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The progress bar is hidden here because no balance request follows to
                        // hide it.
                        progressBar.setVisibility(View.GONE);
                        showFailedLoadBalance();
                    }
                }
        );
    }


}
