package com.jalraro.foodgasm.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.feature.login.LoginAct;
import com.jalraro.foodgasm.inject.ApplicationComponent;
import com.jalraro.foodgasm.model.EventUnauthorized;
import com.jalraro.foodgasm.rest.RestClient;
import com.jalraro.foodgasm.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for activities, the counterpart of fragment.BaseFragment: the REST clients, the event bus,
 * the toolbar set-up and the dialog and toast helpers. It also records whether any of the app's
 * screens is showing, which the push handler reads to decide between opening a screen and only
 * posting a notification.
 */
public class BaseActivity extends AppCompatActivity {

    private static boolean sViewVisible = false;
    private static boolean sInForeground = false;

    protected Activity mActivity = this;
    protected MaterialDialog progressDialog;
    MaterialDialog alertDialog;
    /**
     * For sending tracker event
     */
    Tracker mTracker;

    /**
     * The own backend; the card gateway (card registration and token); and a separate client on
     * the own backend for the multipart photo upload.
     */
    protected RestClient restClient = RestClient.getInstance();
    protected RestClient restClientForDrarito = new RestClient(Constants.getDraritoEndpoint());
    protected RestClient restClientForUploadFile = new RestClient(Constants.getApiUrl());
    protected EventBus bus = EventBus.getDefault();

    private final UnauthorizedListener unauthorizedListener = new UnauthorizedListener(this);

    /** The backend refused the saved token (FoodgasmAuthenticator): the screen in front opens the log-in screen. */
    public static class UnauthorizedListener {
        private final Activity activity;

        UnauthorizedListener(Activity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUnauthorized(EventUnauthorized event) {
            LoginAct.Companion.start(activity);
        }
    }

    public static Boolean isViewVisible() {
        return sViewVisible;
    }

    public static Boolean isInForeground() {
        return sInForeground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sViewVisible = true;
        sInForeground = true;
        bus.register(unauthorizedListener);
    }

    @Override
    protected void onPause() {
        // The next screen's onResume runs after this, so moving between screens keeps the flags
        // set.
        sViewVisible = false;
        sInForeground = false;
        bus.unregister(unauthorizedListener);
        super.onPause();
    }

    public ApplicationComponent getApplicationComponent() {
        return ((FoodGasmApp) getApplication()).getComponent();
    }

    /**
     * Title shown by setToolbar; override to change it.
     */
    @StringRes
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    protected void setToolbar() {
        setToolbar(false);
    }

    protected void setToolbar(boolean showBack) {
        setToolbar(showBack, R.mipmap.ic_back);
    }

    /**
     * Makes the layout's R.id.toolbar the action bar with getToolbarTitle() in its R.id.tvTitle.
     * With showBack the navigation icon goes back like the system back key.
     */
    protected void setToolbar(boolean showBack, @DrawableRes int backIcon) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            tvTitle.setText(getToolbarTitle());
        } else {
            toolbar.setTitle(getToolbarTitle());
        }
        if (showBack) {
            toolbar.setNavigationIcon(backIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    protected void showProgressDialog(final String message) {
        // A destroyed activity has no window for the dialog.
        if (isDestroyed()) {
            return;
        }
        progressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(true)
                .progress(true, 0)
                .build();

        progressDialog.show();
    }

    public void showAlertDialog(String title, String message) {
        if (isDestroyed()) {
            return;
        }
        alertDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message == null ? "" : message)
                .positiveText("OK")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                }).build();
        alertDialog.show();
    }

    /**
     * Offers to call phoneNumber: the positive button opens the dialer with it, the negative one
     * closes the dialog.
     */
    protected void showAlertDialog(final String phoneNumber, String positiveText, String negativeText) {
        if (isDestroyed()) {
            return;
        }
        alertDialog = new MaterialDialog.Builder(this)
                .content(phoneNumber)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    }
                }).build();
        alertDialog.show();
    }

    protected void showToast(String message) {
        if (isDestroyed()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showMaterialDialog(@StringRes int text) {
        if (isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .content(text)
                .positiveText(R.string.ok)
                .cancelable(true)
                .show();
    }

    /**
     * An "Alert" dialog with one OK button.
     */
    protected void showMaterialDialogAlert(@StringRes int text) {
        showMaterialDialogAlert(R.string.alert, text);
    }

    protected void showMaterialDialogAlert(String text) {
        if (isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.alert)
                .content(text == null ? "" : text)
                .positiveText(R.string.ok)
                .cancelable(true)
                .show();
    }

    protected void showMaterialDialogAlert(@StringRes int title, @StringRes int text) {
        if (isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(title)
                .content(text)
                .positiveText(R.string.ok)
                .cancelable(true)
                .show();
    }

    protected void getTracker(String screenName) {
        FoodGasmApp application = (FoodGasmApp) getApplication();
        mTracker = application.getTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Removes the notification that opened this screen.
     */
    protected void clearNotif(int notifId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifId);
    }
}
