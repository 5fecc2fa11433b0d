/*
 * Lets a signed-in user change the password. savePassword checks the three fields locally, and
 * only when they pass does putPassword send the current, new and confirmed values to the server
 * with the user's access token. A progress dialog covers the request. On success a dialog appears
 * whose OK closes the screen; on failure the error is shown and the fields stay filled for another
 * try.
 */
package com.jalraro.foodgasm.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.ChangePassword;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Changes the signed-in user's password. The toolbar's menu text saves; the new password must be
 * typed twice the same.
 */
public class ChangePasswordAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        tvTitle.setText(R.string.change_password_title);

        // The save action lives only on this toolbar text, which is made visible and labelled
        // here.
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(R.string.save);
        tvMenu.setOnClickListener(v -> savePassword());
    }

    void savePassword() {
        String password = etPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // The fields are not trimmed, so a value made only of spaces passes this check and counts
        // as a password.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            showMaterialDialogAlert(R.string.alert, R.string.please_fill);
        } else if (!newPassword.equals(confirmPassword)) {
            showMaterialDialogAlert(R.string.alert, R.string.change_password_not_match);
        } else {
            // confirmPassword is passed on as well, so the server receives all three values.
            putPassword(password, newPassword, confirmPassword);
        }
    }

    void putPassword(String password, String newPassword, String confirmPassword) {
        // Each of the two callbacks dismisses this dialog, so both paths must keep their dismiss
        // call.
        showProgressDialog("Saving...");
        restClient.getApiService().changePassword(
                Utils.getToken(mActivity).getAccessToken(),
                new ChangePassword(password, newPassword, confirmPassword),
                new Callback<ApiResponse<Profile>>() {
                    @Override
                    public void success(ApiResponse<Profile> profileApiResponse, Response response) {
                        progressDialog.dismiss();
                        // The returned profile is not read; because the dialog is not cancelable,
                        // OK is the only way out, and it finishes the screen.
                        new MaterialDialog.Builder(mActivity)
                                .content(R.string.change_password_success)
                                .positiveText(R.string.ok)
                                .cancelable(false)
                                .onPositive((MaterialDialog dialog, DialogAction which) -> finish())
                                .show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // The screen stays open with the typed values, so the user can correct
                        // them and save again.
                        showAlertDialog("Error", NetworkErrorUtil.getErrorMessage(error));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back only finishes with a fade; nothing typed is saved.
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
