/*
 * Sends a password-reset request for one e-mail address. submit trims the input, rejects an empty
 * or malformed address with an alert, and otherwise posts the address to the server behind a
 * progress dialog. On success a non-cancelable message appears whose OK closes the screen. On
 * failure the server or network error is shown and the screen stays open.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.PostEmail;
import com.jalraro.foodgasm.model.User;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the server to send a password reset e-mail to the typed address, then closes.
 */
public class ForgetPasswordAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.inpEmail)
    EditText inpEmail;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.forget_password_title);
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        btnSubmit.setOnClickListener(v -> submit());
    }

    void submit() {
        // Trimming stops leading or trailing spaces from failing the format check or reaching the
        // server.
        String email = inpEmail.getText().toString().trim();
        // The empty check runs first, so a blank field gets its own message rather than the
        // invalid-format one.
        if (TextUtils.isEmpty(email)) {
            showMaterialDialogAlert(R.string.alert, R.string.empty_email);
            return;
        }
        if (!isValidEmail(email)) {
            showMaterialDialogAlert(R.string.alert, R.string.invalid_email);
            return;
        }

        showProgressDialog("Sending...");
        // The returned user object is not read; only success or failure decides what happens next.
        restClient.getApiService().postEmailResetPassword(new PostEmail(email), new Callback<ApiResponse<User>>() {
            @Override
            public void success(ApiResponse<User> userApiResponse, Response response) {
                progressDialog.dismiss();
                // The screen closes once the user has read the message.
                new MaterialDialog.Builder(mActivity)
                        .content(R.string.forget_password_sent)
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .onPositive((MaterialDialog dialog, DialogAction which) -> finish())
                        .show();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // The typed address stays in the field, so Submit can be tapped again.
                showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(error));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the screen with a fade transition.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
