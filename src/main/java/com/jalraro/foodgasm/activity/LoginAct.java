/*
 * Sign-in screen offering username/password login against the app's REST API and Facebook login. A
 * password login runs validate, then postLogin. On success it saves the token and sets the
 * registered flag, then moves either to ReviewOrderAct, carrying a pending order from the
 * EXTRA_ORDER bundle, or to MainAct. Facebook login goes through FacebookLoginCallback, which
 * fills email, socialId and fullName and calls signUpProfile to register or sign in the social
 * account. The CallbackManager created in onCreate must exist before onActivityResult forwards
 * results to it.
 */
package com.jalraro.foodgasm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.data.model.LoginEvent;
import com.jalraro.foodgasm.feature.register.RegisterActivity;
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity;
import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.model.PostLogin;
import com.jalraro.foodgasm.model.PostRegister;
import com.jalraro.foodgasm.model.Register;
import com.jalraro.foodgasm.model.Restaurant;
import com.jalraro.foodgasm.utils.SPManager;
import com.jalraro.foodgasm.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginAct extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginAct";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.inpUsername)
    EditText inpUsername;
    @BindView(R.id.inpPassword)
    EditText inpPassword;
    @BindView(R.id.vFiller)
    View vFiller;
    @BindView(R.id.tvConnect)
    TextView tvConnect;
    @BindView(R.id.tvForgot)
    TextView tvForgot;
    @BindView(R.id.svLogin)
    ScrollView svLogin;
    @BindView(R.id.loginFacebook)
    LoginButton loginFacebook;

    /**
     * Filled by FacebookLoginCallback before it calls signUpProfile; the callback proceeds only
     * when email is non-empty.
     */
    String email, socialId,fullName;

    /**
     * Created in loginWithFacebook; onActivityResult depends on it being set.
     */
    private CallbackManager callbackManager;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    /**
     * Closes this screen whenever a LoginEvent is delivered on the main thread, such as the one
     * login posts when it hands off to ReviewOrderAct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        getTracker("Sign In");
        getWindow().setBackgroundDrawableResource(R.mipmap.img_highlightblur);

        // A user already flagged as registered skips this screen and goes straight to MainAct.
        if (SPManager.getIsRegister(this)) {
            Intent intent = new Intent(this, MainAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        mToolbar.setNavigationIcon(R.mipmap.ic_navigation_arrow_back);
        // The toolbar arrow finishes with the same fade as the back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(mToolbar);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read at creation. The sign-in click refreshes this value before checking it.
        networkInfo = connectivityManager.getActiveNetworkInfo();

        btnSignIn.setOnClickListener(this);
        tvConnect.setOnClickListener(this);
        tvForgot.setOnClickListener(this);
        inpPassword.setOnClickListener(this);
        inpUsername.setOnClickListener(this);

        // Must run before any Facebook result can arrive, since it creates the CallbackManager.
        loginWithFacebook();
        // From API 21 the layout extends under a transparent status bar, so the window background
        // shows behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Called only from the sign-in click after a connectivity check. Empty fields stop here with a
     * dialog. Otherwise the request runs asynchronously, and the progress dialog stays up until
     * either callback dismisses it.
     */
    public void login() {
        final String username = inpUsername.getText().toString();
        final String password = inpPassword.getText().toString();

        if (!validate()) {
            onLoginFailed();
            return;
        }

        showProgressDialog("Logging in..");

        restClient.getApiService().postLogin(new PostLogin(username, password), new Callback<AccessToken>() {
            @Override
            public void success(AccessToken accessToken, Response response) {
                progressDialog.dismiss();
                // The token, the notification registration and the registered flag are all set
                // before either branch opens the next screen.
                Utils.saveToken(mActivity, accessToken);

                ((FoodGasmApp)getApplication()).registerWithNotificationHubs();

                SPManager.setIsRegister(mActivity, true);
                // The EXTRA_ORDER bundle, when present, holds a pending order; each value is
                // copied onto a ReviewOrderAct intent under the same key and type it had in the
                // bundle.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("EXTRA_ORDER") != null){
                    Bundle bundle = getIntent().getExtras().getBundle("EXTRA_ORDER");
                    Intent intent = new Intent(mActivity, ReviewOrderAct.class);

                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_ID(), bundle.getInt(SkipLoginActivity.Companion.getEXTRA_ID()));
                    intent.putExtra("FLAG", bundle.getInt("FLAG"));
                    intent.putExtra("RESTAURANT", (Restaurant) bundle.getParcelable("RESTAURANT"));
                    intent.putExtra("MENU", bundle.getParcelableArrayList("MENU"));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_PERSON(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_PERSON()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_DAY(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_DAY()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_MINUTE(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_MINUTE()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_FLAG(), bundle.getInt(SkipLoginActivity.Companion.getEXTRA_FLAG()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_BOOKTYPE(), bundle.getInt(SkipLoginActivity.Companion.getEXTRA_BOOKTYPE()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_COMMISION(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_COMMISION()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_CLOSE_TIME(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_CLOSE_TIME()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_OPEN_TIME(), bundle.getString(SkipLoginActivity.Companion.getEXTRA_OPEN_TIME()));
                    intent.putExtra(SkipLoginActivity.Companion.getEXTRA_DELIVERY(), (Parcelable) bundle.getParcelable(SkipLoginActivity.Companion.getEXTRA_DELIVERY()));

                    mActivity.startActivity(intent);

                    // Posted so that any screen subscribed to LoginEvent finishes, as onLoginEvent
                    // does here.
                    bus.post(new com.jalraro.foodgasm.data.model.LoginEvent());

                }else {
                    // Without a pending order, MainAct starts as the root of a fresh task,
                    // clearing the screens left behind.
                    Intent intent = new Intent(mActivity, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String message;

                try {
                    // The server's error body is tried first as an AccessToken; any exception
                    // here, such as no body or a null result, falls back to classifying the
                    // network cause below.
                    AccessToken data = (AccessToken) error.getBodyAs(AccessToken.class);
                    message = data.getErrorDescription();
                } catch (Exception e) {
                    // Timeouts and interrupted I/O get a retry message, an unresolvable host gets
                    // a connection message, and anything else gets the raw Retrofit message.
                    if (error.getCause() instanceof SocketTimeoutException || error.getCause() instanceof InterruptedIOException)
                        message = "Your request took too long time to process. Please try again.";
                    else if (error.getCause() instanceof UnknownHostException)
                        message = "Failed to establish connection.";
                    else
                        message = error.getMessage();
                }

                showAlertDialog("Login failed", message);
            }
        });

    }

    /**
     * Reached only from login when validate returns false; no request is made in that case.
     */
    public void onLoginFailed() {
        showMaterialDialogAlert(R.string.login_failed);
        btnSignIn.setEnabled(true);
    }

    /**
     * Returns true only if both fields are non-empty; for example, user "user1" with an empty
     * password gives false. A non-empty field has its error marker cleared, but an empty one gets
     * no error set.
     */
    public boolean validate() {
        boolean valid = true;

        String username = inpUsername.getText().toString();
        String password = inpPassword.getText().toString();

        if (TextUtils.isEmpty(username)) {
            valid = false;
        } else {
            inpUsername.setError(null);
        }

        if (password.isEmpty()) {
            valid = false;
        } else {
            inpPassword.setError(null);
        }

        return valid;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    void signUpProfile() {
        showProgressDialog("Verifying Data...");

        // Registers or signs in the Facebook account using only the email, the provider name
        // "facebook" and the social id; every other profile field is sent as null, and the final
        // flag as false.
        restClient.getApiService().postRegister(new PostRegister(null, null, email, null, null, null, null, "facebook", socialId, null, false), new Callback<Register>() {
            @Override
            public void success(Register register, Response response) {
                progressDialog.dismiss();
                // The token from the register response is saved before either branch, so it is
                // already stored when RegisterActivity starts.
                Utils.saveTokenFromFb(mActivity, register);


                // A first-time account is passed to RegisterActivity with the Facebook name, email
                // and id, and the registered flag is not set on this path. A returning account is
                // treated like a password login and sent to MainAct in a new task.
                if (register.getIsFirstTime()) {
                    RegisterActivity.Companion.start(LoginAct.this, fullName, email, null, socialId);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    ((FoodGasmApp)getApplication()).registerWithNotificationHubs();

                    SPManager.setIsRegister(mActivity, true);
                    Intent intent = new Intent(mActivity, MainAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // Failures show the raw Retrofit message as a toast, unlike login's dialog.
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Facebook CallbackManager so the login button's result
        // reaches FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Tapping the username field scrolls the form to its bottom.
        if (v == inpUsername) {
            svLogin.fullScroll(View.FOCUS_DOWN);
            svLogin.scrollTo(0, svLogin.getBottom());
        }
        if (v == btnSignIn) {
            // Network state is re-read on each tap; getActiveNetworkInfo returns null when no
            // network is active, which leads to the no-connection dialog instead of a request.
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                login();
            }else{
                showAlertDialog(mActivity.getResources().getString(R.string.error_no_connection_title),
                        mActivity.getResources().getString(R.string.error_no_connection));
            }
        } else if (v == tvConnect) {
            // The tvConnect text acts as a second trigger for the Facebook login button by
            // simulating its click.
            loginFacebook.performClick();
        } else if (v == tvForgot) {
            startActivity(new Intent(this, ForgetPasswordAct.class));
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item routes through onBackPressed, so it fades out the same way as the back
        // key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies string_null as this screen's toolbar title resource.
     */
    @Override
    protected int getToolbarTitle() {
        return R.string.string_null;
    }


    public void loginWithFacebook() {
        callbackManager = CallbackManager.Factory.create();
        // The email permission is requested because FacebookLoginCallback will not continue
        // without an email.
        loginFacebook.setReadPermissions(Arrays.asList("public_profile", "email"));
        loginFacebook.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }
}
