/*
 * Shows the user's profile for editing and saves it through a REST service that takes an access
 * token. The data covers name, email, a phone number with a country-code picker, and a profile
 * picture. onCreate calls getProfileData, which fills the form and sets up the phone verification
 * badge with a TextWatcher. Save runs setProfileData, then putProfileData, then uploadPhoto, but
 * only when a cropped picture is pending. Tapping the picture leads through the camera or gallery
 * to the crop screen and then handleCrop, which stores the picture for the next save. Tapping
 * Verify requests an OTP, shows a PIN dialog and posts the PIN through reqPhoneNumber; a completed
 * verification saves the form again. The fields phoneNumber, phoneWatcher, selectedImageUri and
 * profilePicture carry state between these callbacks.
 */
package com.jalraro.foodgasm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalraro.foodgasm.R;
import com.jalraro.foodgasm.model.ApiResponse;
import com.jalraro.foodgasm.model.PostRegister;
import com.jalraro.foodgasm.model.Profile;
import com.jalraro.foodgasm.model.ReqPhoneVerify;
import com.jalraro.foodgasm.utils.NetworkErrorUtil;
import com.jalraro.foodgasm.utils.Utils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.hbb20.CountryCodePicker;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import timber.log.Timber;

public class AccountSettingsAct extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountSettingsAct";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.linContainer)
    LinearLayout linContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.ivProfilePict)
    CircleImageView ivProfilePict;
    @BindView(R.id.inpFullName)
    EditText inpFullName;
    @BindView(R.id.inpEmail)
    EditText inpEmail;
    @BindView(R.id.inpPhoneNumber)
    EditText inpPhoneNumber;
    @BindView(R.id.tvVerified)
    TextView tvVerified;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    /**
     * The picker's selected code is put in front of the phone field's text in every save and OTP
     * request, so the field itself holds only the local part.
     */
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    /**
     * Set only when a profile loads, so it keeps showing the saved name while the name field is
     * being edited.
     */
    @BindView(R.id.tvRealName)
    TextView tvRealName;

    /**
     * Written only by setProfileData and used there for validation; putProfileData reads the
     * fields again rather than these copies.
     */
    String fullName, email, phone;
    /**
     * Null until a crop succeeds. Once set, every later successful save chains into uploadPhoto,
     * because nothing shown here sets it back to null.
     */
    TypedFile profilePicture;

    /**
     * Folder name under the public Pictures directory where getOutputMediaFile places camera
     * captures.
     */
    public static String IMAGE_DIRECTORY_NAME = "FoodGasm";
    /**
     * The only type for which getOutputMediaFile returns a file; any other value makes it return
     * null.
     */
    public static int MEDIA_TYPE_IMAGE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        // Must run before any bound view is touched, because the @BindView fields stay null until
        // this call.
        ButterKnife.bind(this);
        getTracker("Account Settings");

        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        tvTitle.setText(R.string.account_settings);

        // The toolbar's text view serves as the Save action; its click goes to setProfileData
        // through onClick.
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(R.string.save);

        tvMenu.setOnClickListener(this);
        ivProfilePict.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);

        // Called last so that every view the load callback writes to is already bound.
        getProfileData();
    }

    /**
     * Validates the form before saving. Only the first failing check shows an alert, and in that
     * case no request is sent.
     */
    public void setProfileData(){
        fullName = inpFullName.getText().toString();
        email = inpEmail.getText().toString();
        // With the picker on 62 and the field holding 81234, phone becomes 6281234. The check
        // below uses only whether this value is empty.
        phone = TextUtils.isEmpty(inpPhoneNumber.getText().toString()) ? "" : ccp.getSelectedCountryCode()+inpPhoneNumber.getText().toString();

        // phone is the country code plus the field, or empty when the field is empty.
        if(TextUtils.isEmpty(fullName) && TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)){
            // When all three inputs are empty, one general alert is shown instead of the
            // name-specific one.
            showMaterialDialogAlert(R.string.alert,R.string.please_fill);
        }else if(TextUtils.isEmpty(fullName)){
            showMaterialDialogAlert(R.string.alert,R.string.empty_full_name);
        } else if(TextUtils.isEmpty(email)){
            showMaterialDialogAlert(R.string.alert,R.string.empty_email);
        } else if(!isValidEmail(email)){
            showMaterialDialogAlert(R.string.alert,R.string.invalid_email);
        } else if(TextUtils.isEmpty(phone)){
            showMaterialDialogAlert(R.string.alert,R.string.empty_phone);
        }else{
           // The only path in setProfileData that reaches the save request; the reqPhoneNumber
           // success dialog also comes through here.
           putProfileData();
        }

        // Runs on every call to setProfileData, whatever the validation outcome, and asks for a
        // pending dynamic link in this activity's intent.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });

    }


    /**
     * Holds the local part of the phone, with a leading "62", "+62" or "0" removed. It is set when
     * the profile loads and by reqPhoneVerify(String). putProfileData saves the country code plus
     * the field's current text, with the same prefix removed.
     */
    private String phoneNumber;
    /**
     * Kept so that a reload can detach the watcher added by the previous load; otherwise each
     * reload would stack one more watcher on the field.
     */
    private TextWatcher phoneWatcher;
    /**
     * Loads the profile with the stored access token and fills the form. Runs from onCreate and
     * again from the OK button after a save, so the badge and watcher reset to the server's state.
     */
    void getProfileData(){

        showProgressDialog("Loading data...");
        restClient.getApiService().getProfileData(Utils.getToken(mActivity).getAccessToken(),new Callback<ApiResponse<Profile>>() {
            @Override
            public void success(ApiResponse<Profile> profileApiResponse, Response response) {
                // Both outcomes dismiss the dialog; only a successful load reveals the form.
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                linContainer.setVisibility(View.VISIBLE);

                // Captured as final because the watcher created below compares against this load's
                // phone, not against the phoneNumber field.
                final Profile profile = profileApiResponse.getData();
                // A picture is loaded only when the URL is non-empty; otherwise the view keeps
                // what it already shows, for example a freshly cropped bitmap.
                if(!TextUtils.isEmpty(profile.getProfilePicture())) {
                    Picasso.with(mActivity)
                            .load(profile.getProfilePicture())
                            .into(ivProfilePict);
                }


                // The null check comes first so a missing provider does not throw; only the
                // provider value facebook hides the change-password button.
                if(profile.getProvider() != null && profile.getProvider().equals("facebook")){
                    btnChangePassword.setVisibility(View.GONE);

                }

                tvRealName.setText(profile.getFullname());
                inpFullName.setText(profile.getFullname());
                inpEmail.setText(profile.getEmail());

                // Examples: 6281234 becomes 81234, +6281234 becomes 81234 through the +62 branch,
                // 081234 becomes 81234, and 81234 stays unchanged.
                phoneNumber = TextUtils.isEmpty(profile.getPhone()) ? "" : profile.getPhone();
                if (phoneNumber != null) {
                    if (phoneNumber.startsWith("62")) {
                        phoneNumber = phoneNumber.replaceFirst("62", "");
                    } else if (phoneNumber.startsWith("+62")) {
                        phoneNumber = phoneNumber.replace("+62", "");
                    } else if (phoneNumber.startsWith("0")) {
                        phoneNumber = phoneNumber.replaceFirst("0", "");
                    }
                }

                // The old watcher is removed before setText so that filling the field does not
                // trigger the previous load's badge logic.
                if (phoneWatcher != null) {
                    inpPhoneNumber.removeTextChangedListener(phoneWatcher);
                }
                inpPhoneNumber.setText(phoneNumber);


                // Status phone
                if (profile.getUserPhoneVerified().equals("false")) {
                    // Only the exact text false counts as unverified; any other value goes to the
                    // Verified branch.
                    Timber.d("Phone Status >>" + profile.getUserPhoneVerified());
                    tvVerified.setText("Verify");
                    tvVerified.setBackgroundResource(R.drawable.bg_rounded_textview_verify);
                }else{
                    tvVerified.setText("Verified");
                    tvVerified.setBackgroundResource(R.drawable.bg_rounded_textview_verify_gray);
                }

                // Check status phone
                phoneWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Runs on each change. It strips the loaded phone the same way as above and
                    // compares the result with the whole field text. Loaded 6281234 with field
                    // 81234 gives Verified; typing 812345 gives Verify; deleting back gives
                    // Verified. A field of 081234 also gives Verify, because the typed text is not
                    // stripped.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        String phoneStatus = TextUtils.isEmpty(profile.getPhone()) ? "" : profile.getPhone();

                        if (phoneStatus.startsWith("62")) {
                            phoneStatus = phoneStatus.replaceFirst("62", "");
                        } else if (phoneStatus.startsWith("+62")) {
                            phoneStatus = phoneStatus.replace("+62", "");
                        } else if (phoneStatus.startsWith("0")) {
                            phoneStatus = phoneStatus.replaceFirst("0", "");
                        }

                        Timber.d("editable " + s.toString() + "compare > " + phoneStatus);

                        if (!s.toString().equals(phoneStatus)) {
                            tvVerified.setText("Verify");
                            tvVerified.setBackgroundResource(R.drawable.bg_rounded_textview_verify);

                        } else {
                            tvVerified.setText("Verified");
                            tvVerified.setBackgroundResource(R.drawable.bg_rounded_textview_verify_gray);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Added after setText, so the initial fill leaves the badge as the server flag set
                // it.
                inpPhoneNumber.addTextChangedListener(phoneWatcher);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, only the progress bar is hidden; the form container is not made
                // visible here.
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Error", errorMessage);
            }
        });
    }

    /**
     * Name, email and phone come from the fields. Unused PostRegister fields are sent as null.
     */
    void putProfileData(){
        showProgressDialog("Saving...");
        // The phone is the picker code plus the field, with one leading +62, 62 or 0 removed by
        // the regex. With code 62, both 081234 and +6281234 are sent as 6281234.
        restClient.getApiService().putProfileData(
                Utils.getToken(mActivity).getAccessToken(),
                new PostRegister(
                        inpFullName.getText().toString(),
                        null,
                        inpEmail.getText().toString(),
                        ccp.getSelectedCountryCode()+inpPhoneNumber.getText().toString().replaceFirst("^(\\+?62|0)", ""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false
                ),new Callback<ApiResponse<Profile>>() {
            @Override
            public void success(ApiResponse<Profile> loginResponse, Response response) {
                // Without a picture, the save ends here. With one, the progress dialog stays open
                // and uploadPhoto's callbacks dismiss it.
                if(profilePicture == null) {
                    progressDialog.dismiss();
                    // This dialog is cancelable, so dismissing it without pressing OK skips the
                    // reload.
                    MaterialDialog mProgress = new MaterialDialog.Builder(mActivity)
                            .content(R.string.data_saved)
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Reloads so the form, badge and watcher reflect what the
                                    // server saved.
                                    getProfileData();
                                }
                            })
                            .show();
                }else{
                    uploadPhoto();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Error",errorMessage);
            }
        });
    }

    /**
     * Sends profilePicture as a multipart upload through a separate client. It relies on the
     * progress dialog that putProfileData opened. The text fields are already saved by the time
     * this runs, so a failure here affects only the picture.
     */
    void uploadPhoto() {
        restClientForUploadFile.getApiService().uploadPhoto(Utils.getToken(mActivity).getAccessToken(),profilePicture,new Callback<ApiResponse<Profile>>() {
            @Override
            public void success(ApiResponse<Profile> postRegisterApiResponse, Response response) {
                progressDialog.dismiss();
                MaterialDialog mProgress = new MaterialDialog.Builder(mActivity)
                        .content(R.string.data_saved)
                        .positiveText(R.string.ok)
                        .autoDismiss(true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                getProfileData();
                            }
                        })
                        .show();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Failed",errorMessage);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back arrow: sets result code 1 for the caller, finishes with a fade, and still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            setResult(1);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the bound fields.
        if(v == tvMenu){
            setProfileData();
        }else if(v == ivProfilePict){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.add_photo)
                    .setItems(new String[]{getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_frm_gallery)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    takeFromCamera();
                                    break;
                                case 1:
                                    pickFromGallery();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .create().show();
        }else if(v == btnChangePassword){
            startActivity(new Intent(this,ChangePasswordAct.class));
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }


    }

    /**
     * Acts only while the badge reads Verify; a tap on Verified does nothing. It strips the
     * field's prefix and compares the result with phoneNumber. Stored 81234 with field 081234
     * matches, so the no-argument request runs. Field 89999 differs, so the String version runs
     * and updates phoneNumber first.
     */
    @OnClick(R.id.tvVerified)
    void submitVerified(View v) {
        if (tvVerified.getText().toString().equals("Verify")) {
            // Checks the prefixes in the same order as elsewhere, 62 before +62 before 0, and
            // removes only the first one that matches.
            String phoneStatus = inpPhoneNumber.getText().toString().startsWith("62") ? inpPhoneNumber.getText().toString().replaceFirst("62", "")
                    : inpPhoneNumber.getText().toString().startsWith("+62") ? inpPhoneNumber.getText().toString().replace("+62", "")
                    : inpPhoneNumber.getText().toString().startsWith("0") ? inpPhoneNumber.getText().toString().replaceFirst("0", "") : inpPhoneNumber.getText().toString();

                    if (!phoneStatus.equals(phoneNumber)) {
                reqPhoneVerify(inpPhoneNumber.getText().toString());
            } else {
                reqPhoneVerify();
            }
        }
    }

    /**
     * Requests an OTP for the picker code plus phoneNumber, then shows a PIN dialog that the user
     * cannot dismiss by tapping outside it. Yes posts the PIN, No closes the dialog, and Resend
     * closes it and repeats this request.
     */
    private void reqPhoneVerify() {
        progressDialog.show();
        Timber.d("phone number %s",phoneNumber);

        restClient.getApiService().getPhoneVerify(Utils.getToken(mActivity).getAccessToken(),ccp.getSelectedCountryCode() + phoneNumber, new Callback<ApiResponse<ReqPhoneVerify>>() {
            @Override
            public void success(ApiResponse<ReqPhoneVerify> verifyApiResponse, Response response) {
                progressDialog.dismiss();
                final AlertDialog dialogSendTxt = new AlertDialog.Builder(mActivity).create();
                dialogSendTxt.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_verification_phone, null));
                dialogSendTxt.setCancelable(false);
                dialogSendTxt.show();


                // The views are looked up after show(), once the dialog has installed the inflated
                // layout.
                final EditText pinNumber = dialogSendTxt.findViewById(R.id.txt_pin_number);
                final TextView viewYes = dialogSendTxt.findViewById(R.id.txt_conf_yes);
                final TextView viewNo = dialogSendTxt.findViewById(R.id.txt_conf_no);
                final TextView viewResend = dialogSendTxt.findViewById(R.id.txtResendOtp);

                viewYes.setOnClickListener(v -> {
                    // The PIN must be at least four characters; a shorter entry is ignored and the
                    // dialog stays open.
                    if (pinNumber.length() > 3) {
                        dialogSendTxt.dismiss();
                        // Pairs the typed PIN with the token_id from this OTP response, so each
                        // resend's dialog submits its own request's token.
                        ReqPhoneVerify data = new ReqPhoneVerify(pinNumber.getText().toString(), verifyApiResponse.getData().getToken_id());
                        reqPhoneNumber(data);

                    }
                });
                viewNo.setOnClickListener(v -> dialogSendTxt.dismiss());
                viewResend.setOnClickListener(v -> {
                    dialogSendTxt.dismiss();
                    reqPhoneVerify();
                });

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Error", errorMessage);


            }
        });
    }

    /**
     * Overwrites phoneNumber before the request is sent. A later save sends the field's number
     * even if the PIN is never confirmed.
     */
    final void reqPhoneVerify(String numberPhone) {
        progressDialog.show();

        Timber.d("phone number " + numberPhone);
        // Example: 6289999 sets phoneNumber to 89999. The request below and any later resend then
        // use the code plus this value.
        if (numberPhone.startsWith("62")) {
            phoneNumber = numberPhone.replaceFirst("62", "");
        } else if (numberPhone.startsWith("+62")) {
            phoneNumber = numberPhone.replace("+62", "");
        } else if (numberPhone.startsWith("0")) {
            phoneNumber = numberPhone.replaceFirst("0", "");
        } else {
            // A number with none of the prefixes is kept exactly as typed.
            phoneNumber = numberPhone;
            Timber.d("cek phone " + numberPhone);
        }

        restClient.getApiService().getPhoneVerify(Utils.getToken(mActivity).getAccessToken(),ccp.getSelectedCountryCode() + phoneNumber, new Callback<ApiResponse<ReqPhoneVerify>>() {
            @Override
            public void success(final ApiResponse<ReqPhoneVerify> reqPhoneVerifyApiResponse, Response response) {
                progressDialog.dismiss();

                // Setdata verification
                final AlertDialog dialogSendTxt = new AlertDialog.Builder(mActivity).create();
                dialogSendTxt.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_verification_phone, null));
                dialogSendTxt.setCancelable(false);
                dialogSendTxt.show();

                final EditText pinNumber = dialogSendTxt.findViewById(R.id.txt_pin_number);
                final TextView viewYes = dialogSendTxt.findViewById(R.id.txt_conf_yes);
                final TextView viewNo = dialogSendTxt.findViewById(R.id.txt_conf_no);
                final TextView viewResend = dialogSendTxt.findViewById(R.id.txtResendOtp);

                viewYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pinNumber.length() > 3) {
                            dialogSendTxt.dismiss();
                            ReqPhoneVerify data = new ReqPhoneVerify(pinNumber.getText().toString(), reqPhoneVerifyApiResponse.getData().getToken_id());
                            reqPhoneNumber(data);
                        }
                    }
                });
                viewNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSendTxt.dismiss();
                    }
                });

                // Resend calls the no-argument version, which reads the phoneNumber just set here,
                // so it targets the same number.
                viewResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSendTxt.dismiss();
                        reqPhoneVerify();
                    }
                });

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Error", errorMessage);


            }
        });
    }

    /**
     * Sends an OTP request built from the field's current text, then shows the same PIN dialog
     * with only Yes and No wired.
     */
    private void reqPhoneVerifySetData() {

        progressDialog.show();


        Timber.d("Phone Number " + inpPhoneNumber.getText().toString());

        String phoneStatus = inpPhoneNumber.getText().toString();
        if (phoneStatus.startsWith("62")) {
            phoneStatus.replace("62", "");
            phoneStatus = phoneStatus.replace("62", "");
        } else if (phoneStatus.startsWith("+62")) {
            phoneStatus.replace("+62", "");
            phoneStatus = phoneStatus.replace("+62", "");
        } else if (phoneStatus.startsWith("0")) {
            phoneStatus.replace("0", "");
            phoneStatus = phoneStatus.replace("0", "");
        }


        restClient.getApiService().getPhoneVerify(Utils.getToken(mActivity).getAccessToken(),ccp.getSelectedCountryCode() + phoneStatus, new Callback<ApiResponse<ReqPhoneVerify>>() {
            @Override
            public void success(final ApiResponse<ReqPhoneVerify> reqPhoneVerifyApiResponse, Response response) {
                progressDialog.dismiss();

                final AlertDialog dialogPhoneV = new AlertDialog.Builder(mActivity).create();
                dialogPhoneV.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_verification_phone, null));

                dialogPhoneV.setCancelable(false);
                dialogPhoneV.show();

                final EditText pinNumber = dialogPhoneV.findViewById(R.id.txt_pin_number);
                final TextView viewYes = dialogPhoneV.findViewById(R.id.txt_conf_yes);
                // Only the Yes and No views are bound in this variant; the resend view gets no
                // listener.
                final TextView viewNo = dialogPhoneV.findViewById(R.id.txt_conf_no);


                viewYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pinNumber.length() > 3) {
                            dialogPhoneV.dismiss();
                            ReqPhoneVerify data = new ReqPhoneVerify(pinNumber.getText().toString(), reqPhoneVerifyApiResponse.getData().getToken_id());
                            reqPhoneNumber(data);
                        }
                    }
                });
                viewNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPhoneV.dismiss();
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Failed", errorMessage);
            }
        });
    }

    /**
     * Posts the PIN and token. A successful HTTP response can still mean a failed verification, so
     * the branch depends on the meta message text.
     */
    final void reqPhoneNumber(ReqPhoneVerify model) {
        progressDialog.show();
        restClient.getApiService().postPhoneVerify(Utils.getToken(mActivity).getAccessToken(),model, new Callback<ApiResponse>() {
            @Override
            public void success(ApiResponse apiResponse, Response response) {
                progressDialog.dismiss();
                final String message = apiResponse.getMeta().getMessage();
                Timber.d("message > %s", message);
                String code = String.valueOf(apiResponse.getMeta().getCode());



                // Only the exact message Verification Completed counts as success. Any other
                // message is shown in a plain dialog and nothing is saved.
                if (message.equals("Verification Completed")) {


                    MaterialDialog mProgress = new MaterialDialog.Builder(mActivity)
                            .content(message)
                            .positiveText(R.string.ok)
                            .cancelable(false)
                            .autoDismiss(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // Runs the normal validate-and-save path so the verified
                                    // number is written to the profile, with the usual success
                                    // dialog and reload.
                                    setProfileData();
                                }
                            })
                            .show();

                } else {

                    MaterialDialog mProgress = new MaterialDialog.Builder(mActivity)
                            .content(message)
                            .positiveText(R.string.ok)
                            .cancelable(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                String errorMessage = NetworkErrorUtil.getErrorMessage(error);
                showAlertDialog("Error", errorMessage);

            }
        });
    }


    /**
     * REQUEST_CAMERA serves as both the camera activity request code and the permission request
     * code. The crop result returns under Crop.REQUEST_CROP instead.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1, PIC_CROP = 2;
    /**
     * Set by cameraIntent to the capture file or by the gallery result to the picked image;
     * performCrop reads it as the crop source.
     */
    Uri selectedImageUri;
    /**
     * Opens a chooser over external image content; the pick returns to onActivityResult under
     * SELECT_FILE.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), SELECT_FILE);
    }


    Bitmap imgFinale;
    /**
     * Launches the camera only when camera, write and read storage are all granted. Otherwise it
     * asks for all three, and onRequestPermissionsResult launches the camera after approval.
     */
    private void takeFromCamera() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            cameraIntent();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
        }
    }

    /**
     * The output file is resolved first. A null URI means no storage, no write permission or a
     * failed folder, and then the camera is not started.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        selectedImageUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (selectedImageUri == null) {
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,selectedImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Builds, but does not create, a path of the form IMG_yyyyMMdd_HHmmss.jpg under
     * Pictures/FoodGasm. It returns null when storage is not mounted (with a toast), when write
     * permission is missing (and asks for it again), when the folder cannot be made, or for an
     * unknown type.
     */
    private File getOutputMediaFile(int type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File mediaStorageDir = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        IMAGE_DIRECTORY_NAME);

                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        Timber.d("Oops, failed create " + IMAGE_DIRECTORY_NAME
                                + " directory");
                        return null;
                    }
                }

                // Create a media file name
                String timeStamp = new SimpleDateFormat(
                        "yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File mediaFile;
                if (type == MEDIA_TYPE_IMAGE) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator
                            + "IMG_" + timeStamp + ".jpg");
                } else {
                    return null;
                }

                return mediaFile;
            }else{
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                return null;
            }
        } else {
            showToast("You don't have external memory storage for save image");
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop screen leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                 // The camera writes to the EXTRA_OUTPUT file already held in selectedImageUri, so
                 // the returned intent is not read.
                 previewCapturedImage();
            }else if (requestCode == SELECT_FILE) {
                try {
                    // A null result intent throws here; the exception is caught and printed, and
                    // no crop starts.
                    selectedImageUri = intent.getData();
                    performCrop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (requestCode == Crop.REQUEST_CROP) {
                // The crop library returns under its own request code; the result goes on to
                // handleCrop.
                handleCrop(resultCode, intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_CAMERA){
            // Launches the camera only when the camera and write storage grants, the first two
            // requested, are approved; otherwise the user must tap again.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                cameraIntent();
            }
        }
    }

    private void previewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            // Passes the captured file at selectedImageUri straight to the crop screen.
            performCrop();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void performCrop() {

        try {
            // The destination is a fixed file named cropped in the cache directory, overwritten by
            // each crop.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
            // The square crop returns to onActivityResult under Crop.REQUEST_CROP.
            Crop.of(selectedImageUri, destination).asSquare().start(this);
        }catch(ActivityNotFoundException e) {
            Toast toast = Toast.makeText(mActivity, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Inserts the bitmap into the MediaStore with the title Title and returns the content URI that
     * insertImage reports. If that call returns null, Uri.parse throws and handleCrop's catch
     * shows the error.
     */
    public Uri getImageUri(Activity inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row, and closes the cursor in finally
     * even when reading fails.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the cropped bitmap, shows it, copies it into the MediaStore to obtain a real file
     * path, and wraps that file for the next save. Any exception shows its text in a toast and
     * leaves profilePicture as it was.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri croppedUri = Crop.getOutput(result);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);

                ivProfilePict.setImageBitmap(bitmap);
                Uri mUri = getImageUri(this,bitmap);

                File file = new File(getRealPathFromURI(mUri));


                // Nothing is uploaded yet; the picture goes to the server only when Save next
                // succeeds in putProfileData.
                profilePicture = new TypedFile("multipart/form-data", file);
            }catch (Exception e){
                showToast(e.toString());
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            showToast(Crop.getError(result).getMessage());
        }
    }

}
