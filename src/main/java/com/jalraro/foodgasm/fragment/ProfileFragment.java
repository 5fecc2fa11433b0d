/*
 * Shows the signed-in user's account screen. Once the activity is created, it styles the toolbar,
 * connects each menu row to its screen and fetches the profile from the API to fill in the name,
 * email and a normalised phone number. If the server reports the phone as unverified, a dialog
 * offers to open account settings. Account settings is opened with request code 0, both from its
 * row and from that dialog, and onActivityResult reloads the profile when that screen returns
 * result 1. Logout unregisters notifications first, and only if that succeeds does it clear local
 * data and restart at the highlight screen.
 */
package com.jalraro.foodgasm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.FoodGasmApp;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.activity.AboutAct;
import com.jalraro.foodgasm.activity.AccountSettingsAct;
import com.jalraro.foodgasm.activity.CreditCardAct;
import com.jalraro.foodgasm.activity.HighLightAct;
import com.jalraro.foodgasm.dao.DaoSession;
import com.jalraro.foodgasm.feature.historyorder.HistoryOrderActivity;
import com.jalraro.foodgasm.listener.UnregisterNotificationListener;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.utils.Utils;
import com.facebook.login.LoginManager;
import com.orhanobut.hawk.Hawk;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileFragment extends BaseFragment {

    @BindView(com.miguelbcr.ui.rx_paparazzo.library.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvRealName)
    TextView tvRealName;

    @BindView(R.id.relAccountSetting)
    RelativeLayout relSettings;

    @BindView(R.id.relPayment)
    RelativeLayout relPayment;

    @BindView(R.id.relAbout)
    RelativeLayout relAbout;

    @BindView(R.id.relHistory)
    RelativeLayout relHistory;

    @BindView(R.id.l_container)
    LinearLayout linContainer;

    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @BindView(R.id.tvEmail)
    TextView tvEmail;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    private FragmentManager fragmentManager;

    private Fragment mCurrentFragment;


    @Override protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override protected int getTitle() {
        return R.string.profile;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.setBackgroundResource(R.color.dark_toolbar);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        tvTitle.setText(R.string.my_account);
        final ProfileFragment fragment = this;
        relSettings.setOnClickListener(v -> {
            // Request code 0 ties this launch to onActivityResult, which fetches the profile again
            // when settings returns result 1.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), AccountSettingsAct.class), 0);
            fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        });

        relAbout.setOnClickListener(v -> {
            fragment.startActivity(new Intent(fragment.getActivity(), AboutAct.class));
            fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        });
        relPayment.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.getActivity(), CreditCardAct.class);
            // Passes FLAG 0 to the card screen, and that screen decides what the value selects.
            intent.putExtra("FLAG", 0);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        });
        relHistory.setOnClickListener(v -> {
            // History is started through its companion helper with the fragment's context, and no
            // transition is overridden, unlike the other rows.
            HistoryOrderActivity.Companion.start(fragment.mContext);
        });
        // The profile is fetched each time the activity is created, so a recreated fragment always
        // shows fresh data.
        getProfileData();
        fragmentManager = fragment.getFragmentManager();
    }

    /**
     * Sends the stored access token to the profile endpoint. The Retrofit callback then fills the
     * views, stores the name and phone, and may prompt for verification. Called from
     * onActivityCreated and from onActivityResult.
     */
    void getProfileData() {
        restClient.getApiService().getProfileData(Utils.getToken(mContext).getAccessToken(), new Callback<ApiResponse<Profile>>() {
            @Override public void success(ApiResponse<Profile> apiResponse, Response response) {
                // The response can arrive after the fragment has left its activity, and returning
                // here avoids touching views or building dialogs with no host.
                if (getActivity() == null) return;
                Profile profile = apiResponse.getData();
                tvRealName.setText(profile.getFullname());
                // The name is saved through Utils as well as shown.
                Utils.saveUserName(mContext, profile.getFullname());
                tvEmail.setText(profile.getEmail());
                String phoneNumber = profile.getPhone();
                // Normalises to a +62 form. "62812" becomes "+62812", "0812" becomes "+62812" by
                // replacing the first 0, and "812" becomes "+62812". An empty or null value, or
                // any other prefix such as "+62", passes through unchanged.
                if (!TextUtils.isEmpty(phoneNumber)){
                    if (phoneNumber.startsWith("62")){
                        phoneNumber = "+"+phoneNumber;
                    } else if (phoneNumber.startsWith("0")){
                        phoneNumber = phoneNumber.replaceFirst("0","+62");
                    } else if (phoneNumber.startsWith("8")){
                        phoneNumber = "+62"+phoneNumber;
                    }
                }
                tvPhoneNumber.setText(phoneNumber);
                // The normalised form that is displayed is also what gets stored under phoneNumber
                // in Hawk.
                Hawk.put("phoneNumber", phoneNumber);
                // Compares against the string "false", so only that exact value triggers the
                // prompt.
                if (profile.getUserPhoneVerified().equals("false")) {
                    new MaterialDialog.Builder(getActivity())
                            .title("Your mobile number has not been verified")
                            .content("Please verify your mobile number")
                            .positiveText(R.string.ok)
                            .negativeText("CANCEL")
                            .cancelable(true)
                            .onPositive((dialogInterface, which) -> {
                                // Dismisses only while the dialog is showing and the fragment is
                                // resumed. It then opens settings with request code 0, so a result
                                // of 1 reloads the profile.
                                if (dialogInterface.isShowing() && isResumed()) {
                                    dialogInterface.dismiss();
                                }
                                Intent i = new Intent(getActivity(), AccountSettingsAct.class);
                                startActivityForResult(i, 0);
                                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            })
                            .onNegative((dialogInterface, which) -> {
                                dialogInterface.dismiss();
                            })
                            .show();
                }
            }

            // Network failures get the no-internet message, and any other kind shows Retrofit's
            // own error message.
            @Override public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                showAlertDialog(getResources().getString(R.string.profile),
                        error.getKind() == RetrofitError.Kind.NETWORK
                                ? getResources().getString(R.string.alert_no_internet_connection)
                                : error.getMessage());
            }
        });
    }

    /**
     * Bound to the logout text by the view binding. It shows a progress dialog, then asks the app
     * to unregister from the notification hub before any local state is cleared.
     */
    @OnClick(R.id.textLogout)
    void logout() {
        showProgressDialog("Logging Out...");
        ((FoodGasmApp) getActivity().getApplication()).unregisterNotificationHub(new UnregisterNotificationListener() {
            @Override public void onSuccess() {
                // On success, the Facebook session is ended and the app's logout helper runs.
                // Every DAO table listed below is then emptied, so no cached categories, orders,
                // cards or menus remain.
                LoginManager.getInstance().logOut();
                progressDialog.dismiss();
                Utils.logoutApps(mContext);
                DaoSession daoSession = ((FoodGasmApp) getActivity().getApplication()).getDaoSession();
                daoSession.getCategoryDao().deleteAll();
                daoSession.getCommentDao().deleteAll();
                daoSession.getDealDao().deleteAll();
                daoSession.getGalleryDao().deleteAll();
                daoSession.getProfileDao().deleteAll();
                daoSession.getOrderHistoryDao().deleteAll();
                daoSession.getOrderMenuDao().deleteAll();
                daoSession.getRestaurantDao().deleteAll();
                daoSession.getMenuDao().deleteAll();
                daoSession.getCreditCardDao().deleteAll();
                daoSession.getRestoAdressDao().deleteAll();
                daoSession.getMenuVersionDao().deleteAll();


                Intent intent = new Intent(getActivity(), HighLightAct.class);
                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot
                // return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                // Hawk's balance entry is removed last, after the restart has been requested.
                Hawk.delete("balance");
            }

            // Any unregister failure is reported as a connectivity problem, and nothing local is
            // cleared, so the user stays signed in.
            @Override public void onFailed() {
                progressDialog.dismiss();
                showAlertDialog(getResources().getString(R.string.alert_logout_failed),getResources().getString(R.string.alert_no_internet_connection));
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the account-settings round trip, request 0 returning result 1, triggers a reload.
        // Other results leave the shown data as it is.
        if (requestCode == 0 && resultCode == 1) {
            getProfileData();
        }
    }
}
