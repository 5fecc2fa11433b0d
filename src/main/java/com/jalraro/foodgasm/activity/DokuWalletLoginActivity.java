/*
 * Lets a signed-in user pay an order from a wallet, either straight away or after linking the
 * wallet by email. onCreate reads the order and wallet status from the launching Intent. Status
 * "1" hides the form and posts the payment at once with the account id from the extras. Otherwise
 * the submit button checks the typed email and asks the server to send a code; on status "sent" it
 * opens the code screen with the name and email and closes this screen. Every request shows the
 * shared progress dialog first and dismisses it before handling the outcome.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.DokuWallet;
import com.jalraro.foodgasm.model.DokuWalletRegData;
import com.jalraro.foodgasm.model.DokuWalletRegEmail;
import com.jalraro.foodgasm.model.DokuWalletRegister;
import com.jalraro.foodgasm.model.DokuWalletResponseNew;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DokuWalletLoginActivity extends BaseActivity {

    @BindView(R.id.dokuLogo)
    ImageView dokuLogo;
    @BindView(R.id.emailTxt)
    TextView emailTxt;
    @BindView(R.id.emailValue)
    EditText emailValue;
    @BindView(R.id.nameTxt)
    TextView nameTxt;
    @BindView(R.id.nameValue)
    EditText nameValue;
    @BindView(R.id.codeTxt)
    TextView codeTxt;
    @BindView(R.id.codeValue)
    EditText codeValue;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.masterLayout)
    RelativeLayout masterLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.masterCardSercure)
    ImageView masterCardSercure;


    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    List<DokuWalletRegData> listData;

    private String orderid;
    private String walletStatus;
    private String orderId;
    private String accountId;
    private String daftarDokuWallet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doku_wallet_login);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        tvTitle.setText(R.string.dokuwallet);
        listData = new ArrayList<>();
        // Each getString default here is the key's own name, so a missing extra gives e.g.
        // "walletStatus", which fails the "1" test below and leaves the email form in place.
        walletStatus = getIntent().getExtras().getString("walletStatus","walletStatus");
        orderId = getIntent().getExtras().getString("orderId","orderId");
        daftarDokuWallet = getIntent().getExtras().getString("daftarDokuWallet","daftarDokuWallet");
        // Only the exact string "1" takes this path; accountId is read the same way, so a missing
        // extra sends the literal "accountId" as the id.
        if(walletStatus.equals("1")){
            mainLayout.setVisibility(View.GONE);
            orderId = getIntent().getExtras().getString("orderId","orderId");
            accountId = getIntent().getExtras().getString("accountId","accountId");
            postDokuWallet(orderId,accountId);
        }

        // Only the email field is read here; the name is read later, when the code screen is
        // started.
        btnSubmit.setOnClickListener(view -> {
            postDokuWalletRegister(emailValue.getText().toString());

        });

    }

    /**
     * Checks the email first and only then shows the progress dialog and asks the server to send a
     * code to it; an invalid address sets an error on the field and sends nothing. The access
     * token comes from the stored token returned by Utils.getToken.
     */
    private void postDokuWalletRegister(String email) {
        if (!isValidEmail(email)) {
            emailValue.setError("Email format is not valid");
        } else {
            // Clearing the error removes a message left by an earlier invalid attempt.
            emailValue.setError(null);
            showProgressDialog("Submitting..");
            restClient.getApiService().postRegWalletEmail(Utils.getToken(this).getAccessToken(),
                    email, new Callback<ApiResponse<DokuWalletRegEmail>>() {
                        @Override
                        public void success(ApiResponse<DokuWalletRegEmail> dataApiResponse, Response response) {
                            progressDialog.dismiss();
                            // This local hides the walletStatus field; the field keeps the value
                            // read in onCreate.
                            String walletStatus = dataApiResponse.getData().getStatus();

                            // Only "sent" moves on; any other status text from the server is shown
                            // as-is in an alert, and the user stays here to try again.
                            if(walletStatus.equals("sent")){
                                Intent daftar = new Intent(getApplicationContext(), DokuWalletLoginCode.class);
                                // The code screen's result goes to this screen's caller.
                                daftar.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                daftar.putExtra("name", nameValue.getText().toString());
                                daftar.putExtra("email", emailValue.getText().toString());
                                // The order id travels under the key "code". The name and email
                                // are read from the fields at this moment, not taken from the
                                // checked argument.
                                daftar.putExtra("code", orderId);
                                startActivity(daftar);
                                // Closing this screen means that backing out of the code screen
                                // skips past it to this screen's caller.
                                finish();
                            }else {
                                new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                                        .title(R.string.alert)
                                        .content(dataApiResponse.getData().getStatus())
                                        .positiveText(R.string.ok)
                                        .cancelable(false)
                                        .show();

                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            progressDialog.dismiss();
                            new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                                    .title(R.string.alert)
                                    .content(error.getMessage())
                                    .positiveText(R.string.ok)
                                    .cancelable(false)
                                    .show();
                        }
                    });
        }
    }

    /**
     * Registers the wallet with name, email and code, then passes the wallet id returned by the
     * server, together with the orderId field, to postDokuWallet to pay.
     */
    private void PostDokuWalletRegister(String name, String email, String code){

        showProgressDialog("Submitting..");
        restClient.getApiService().postRegisterDokuWallet(Utils.getToken(this).getAccessToken(),new DokuWalletRegister(name,email,code), new Callback<ApiResponse<DokuWalletRegData>>() {
            @Override
            public void success(ApiResponse<DokuWalletRegData> dataApiResponse, Response response) {
                progressDialog.dismiss();

                postDokuWallet(orderId,dataApiResponse.getData().getDokuId());

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                        .title(R.string.alert)
                        .content(error.getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .show();
            }
        });
    }

    /**
     * Posts the payment for orderid with the second argument as the id in the request body; the
     * response code decides which screen comes next.
     */
    private void postDokuWallet(String orderid, String postDokuWallet) {
        showProgressDialog("Submitting..");
        restClient.getApiService().postDokuResponseWalletNew(orderid,Utils.getToken(this).getAccessToken(), new DokuWallet(postDokuWallet), new Callback<ApiResponse<DokuWalletResponseNew>>() {
            @Override
            public void success(ApiResponse<DokuWalletResponseNew> dataApiResponse, Response response) {
                progressDialog.dismiss();
                String dataResponse = dataApiResponse.getData().getResponseCode();

                // Any code other than exactly "0000" is reported as a low balance, e.g. "0000"
                // opens the result screen while "5511" shows this alert; the code itself is not
                // shown to the user.
                if(!dataApiResponse.getData().getResponseCode().equals("0000")){
                    // The dialog is not cancelable, so the user leaves it only through OK, which
                    // finishes this screen.
                    new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                            .title(R.string.alert)
                            .content("Your Balance is not Enough")
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .onPositive((dialog, which) -> DokuWalletLoginActivity.this.finish())
                            .show();

                }
                else {

                    // The result screen receives only the response code, under "data"; finishing
                    // keeps this screen off the back stack.
                    Intent intent = new Intent(getApplicationContext(), ResultPaymentAct.class);
                    intent.putExtra("data", dataResponse);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                        .title(R.string.alert)
                        .content(error.getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .show();

            }
        });

    }

    /**
     * Overload with name and code: registers the wallet and, on success, shows a toast, sets
     * result code 2 and closes without paying, so the caller has to act on that code.
     */
    private void postDokuWalletRegister(String name, String email, String code) {
        showProgressDialog("Submitting..");
        restClient.getApiService().postRegisterDokuWallet(Utils.getToken(this).getAccessToken(),
                new DokuWalletRegister(name,email,code),
                new Callback<ApiResponse<DokuWalletRegData>>() {
                    @Override
                    public void success(ApiResponse<DokuWalletRegData> dataApiResponse, Response response) {
                        progressDialog.dismiss();
                        showToast("Pendaftaran Doku Wallet Sukses");
                        // Result code 2 is a custom value, distinct from RESULT_OK (-1) and
                        // RESULT_CANCELED (0).
                        setResult(2);
                        finish();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        new MaterialDialog.Builder(DokuWalletLoginActivity.this)
                                .title(R.string.alert)
                                .content(error.getMessage())
                                .positiveText(R.string.ok)
                                .cancelable(false)
                                .show();
                    }
                });
    }
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
