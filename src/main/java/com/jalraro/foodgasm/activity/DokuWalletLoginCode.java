/*
 * Takes the code the user received by email and completes wallet registration with it. onCreate
 * reads the name and email passed by the login screen. The submit button accepts only a code
 * longer than four characters and sends name, email and code to the registration endpoint. On
 * success it shows a toast, sets result code 2 and closes; on failure it tries to show the
 * server's own message from the error body and otherwise falls back to the Retrofit error message.
 */
package com.jalraro.foodgasm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.DokuWallet;
import com.jalraro.foodgasm.model.DokuWalletRegData;
import com.jalraro.foodgasm.model.DokuWalletRegister;
import com.jalraro.foodgasm.model.DokuWalletResponseNew;
import com.jalraro.foodgasm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class DokuWalletLoginCode extends BaseActivity {



    @BindView(R.id.codeValue)
    EditText codeValue;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    List<DokuWalletRegData> listData;

    private String emailData;
    private String passwordData;
    private String orderId;
    private String codeData;
    private String walletStatus;
    private String accountId;
    private String daftarDokuWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doku_wallet_login_code);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.dokuwallet);
        listData = new ArrayList<>();
        // The "name" extra goes into emailData and "email" into passwordData; both default to the
        // literal "email" when missing, and the submit handler passes them on as name and email in
        // that order.
        emailData = getIntent().getExtras().getString("name", "email");
        passwordData = getIntent().getExtras().getString("email","email");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code needs at least five characters: "1234" only shows the toast, while
                // "12345" is sent; nothing else about the code is checked here.
                if (codeValue.getText().length()>4){
                    DokuWalletRegister(emailData,passwordData,codeValue.getText().toString());

                }else {
                    showToast("Silahkan Lengkapi Code");
                }
            }
        });

    }

    /**
     * Registers the wallet and, on success, passes the wallet id returned by the server and the
     * orderId field to PostDokuWallet to pay.
     */
    private void PostDokuWalletRegister(String name,String email, String code){
        showProgressDialog("Submitting..");
        restClient.getApiService().postRegisterDokuWallet(Utils.getToken(this).getAccessToken(),
                new DokuWalletRegister(name,email,code), new retrofit.Callback<ApiResponse<DokuWalletRegData>>() {
            @Override
            public void success(ApiResponse<DokuWalletRegData> dataApiResponse, Response response) {
                progressDialog.dismiss();

                PostDokuWallet(orderId,dataApiResponse.getData().getDokuId());

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(DokuWalletLoginCode.this)
                        .title(R.string.alert)
                        .content(error.getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .show();
            }
        });

    }

    /**
     * Posts the payment for orderId with accountId in the request body; exactly "0000" opens the
     * result screen with that code, and any other code shows a balance alert whose OK closes this
     * screen.
     */
    private void PostDokuWallet(String orderId,String accountId) {

        showProgressDialog("Submitting..");
        restClient.getApiService().postDokuResponseWalletNew(orderId,Utils.getToken(this).getAccessToken(), new DokuWallet(accountId), new retrofit.Callback<ApiResponse<DokuWalletResponseNew>>() {
            @Override
            public void success(ApiResponse<DokuWalletResponseNew> dataApiResponse, Response response) {
                progressDialog.dismiss();
                String dataResponse = dataApiResponse.getData().getResponseCode();

                if(!dataApiResponse.getData().getResponseCode().equals("0000")){
                    new MaterialDialog.Builder(DokuWalletLoginCode.this)
                            .title(R.string.alert)
                            .content("Your Balance is not Enough")
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();

                                }
                            })
                            .show();

                }
                else {

                    // Finishing after starting the result screen keeps this screen off the back
                    // stack.
                    Intent intent = new Intent(getApplicationContext(), ResultPaymentAct.class);
                    intent.putExtra("data", dataResponse);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(DokuWalletLoginCode.this)
                        .title(R.string.alert)
                        .content(error.getMessage())
                        .positiveText(R.string.ok)
                        .cancelable(false)
                        .show();

            }
        });
    }

    /**
     * Registers with the given name, email and code. Because the login screen opened this one with
     * the forward-result flag, the code 2 set on success goes to the login screen's caller when
     * that caller started it for a result.
     */
    private void DokuWalletRegister(String name,String email,String code){

        showProgressDialog("Submitting..");
        restClient.getApiService().postRegisterDokuWallet(Utils.getToken(this).getAccessToken(),
                new DokuWalletRegister(name,email,code), new Callback<ApiResponse<DokuWalletRegData>>() {
            @Override
            public void success(ApiResponse<DokuWalletRegData> dataApiResponse, Response response) {
                progressDialog.dismiss();
                showToast("Pendaftaran Doku Wallet Sukses");
                setResult(2);
                finish();

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // Without a response body (e.g. no network) only the error message can be shown
                if (error.getResponse() == null || !(error.getResponse().getBody() instanceof TypedByteArray)) {
                    // String.valueOf turns a null error message into the text "null", so the
                    // dialog never gets null content.
                    new MaterialDialog.Builder(DokuWalletLoginCode.this)
                            .title(R.string.alert)
                            .content(String.valueOf(error.getMessage()))
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .show();
                    return;
                }
                // The body bytes are decoded with the platform default charset; the parsing below
                // expects JSON shaped like {"meta":{"message":"..."}}.
                String bodyresponse = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                Log.v("failure",bodyresponse.toString());

                try {
                    JSONObject jsonObject = new JSONObject(bodyresponse.toString());
                    // getString on a nested object returns its JSON text, which is parsed again to
                    // read message; e.g. {"meta":{"message":"Invalid code"}} shows "Invalid code"
                    // in the alert.
                    String message = jsonObject.getString("meta");
                    String dataMessage = new JSONObject(message).getString("message");
                    Log.v("failure message",dataMessage);
                    new MaterialDialog.Builder(DokuWalletLoginCode.this)
                            .title(R.string.alert)
                            .content(dataMessage)
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .show();
                } catch (JSONException e) {
                    // If the body does not have that shape, the error is logged and only the error
                    // message is shown.
                    e.printStackTrace();
                    new MaterialDialog.Builder(DokuWalletLoginCode.this)
                            .title(R.string.alert)
                            .content(String.valueOf(error.getMessage()))
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .show();
                }

            }
        });
    }
}
