/*
 * Lets a user open the sign-in or sign-up screens, or log in with Facebook or Google, then passes
 * the social account's email and id to the presenter. Google sign-in starts with
 * startActivityForResult, but its result is read from a LoginSocialEvent received on the EventBus
 * between onStart and onStop. When that event holds no Google result, it is forwarded to the
 * Facebook CallbackManager. The presenter answers through moveToRegister or moveToMain, and
 * moveToMain chooses the next screen by whether the fragment was given an arguments bundle.
 */
package com.jalraro.foodgasm.feature.profile

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.TextView
import com.jalraro.foodgasm.FoodGasmApp
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.LoginAct
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.activity.ReviewOrderAct
import com.jalraro.foodgasm.data.model.LoginEvent
import com.jalraro.foodgasm.data.model.LoginSocialEvent
import com.jalraro.foodgasm.feature.register.RegisterActivity
import com.jalraro.foodgasm.feature.skiplogin.SkipLoginActivity
import com.jalraro.foodgasm.fragment.BaseFragment
import com.jalraro.foodgasm.model.Register
import com.jalraro.foodgasm.model.Restaurant
import com.jalraro.foodgasm.utils.SPManager
import com.jalraro.foodgasm.utils.Utils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.Arrays
import javax.inject.Inject

class ProfileLoginFragment : BaseFragment(), ProfileLoginMvpView, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created in loginWithFacebook; while it is null, onLoginSocialEvent drops any Facebook
     * result.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Shared by the Google and Facebook paths: whichever callback ran last fills these fields, and
     * moveToRegister reads them later.
     */
    var email: String? = null
    var socialId: String? = null

    @Inject
    lateinit var presenter: ProfileLoginPresenter

    var fullName: String? = null
    var provider: String? = null
    var photo: String? = null

    /**
     * Built in onCreate, which runs before onStart and onStop connect and disconnect it.
     */
    lateinit var mGoogleApiClient: GoogleApiClient

    public override fun onStart() {
        super.onStart()
        mGoogleApiClient.connect()
        // EventBus raises an error when an already registered subscriber registers again, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build()

        mGoogleApiClient = GoogleApiClient.Builder(activity!!)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before attachView, because presenter is lateinit and reading it before
        // injection throws.
        getApplicationComponent().inject(this)

        presenter.attachView(this)

        // Any arguments bundle, even an empty one, switches the screen to order mode: the caption
        // changes and moveToMain goes on to ReviewOrderAct.
        if (arguments != null) {
            view!!.findViewById<TextView>(R.id.tvCaption).setText(R.string.please_login_to_start_order)
        }

        view!!.findViewById<Button>(R.id.btnSignIn).setOnClickListener {
            val intent = Intent(mContext, LoginAct::class.java)
            // Hands the whole arguments bundle, which may be null, to LoginAct under
            // "EXTRA_ORDER".
            intent.putExtra("EXTRA_ORDER", arguments)
            startActivity(intent)
        }

        view!!.findViewById<Button>(R.id.btnSignUp).setOnClickListener { RegisterActivity.start(mContext) }

        // Clicks the LoginButton, so the callback registered in loginWithFacebook handles the
        // login.
        view!!.findViewById<Button>(R.id.btnConnectToFb).setOnClickListener { view!!.findViewById<LoginButton>(R.id.login_button).performClick() }

        view!!.findViewById<Button>(R.id.btnConnectToGoogle).setOnClickListener {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
            // This fragment does not override onActivityResult; onLoginSocialEvent reads the
            // returned intent data from the event instead.
            startActivityForResult(signInIntent, 2233)
        }

        // Needs the inflated view because it calls view!!, so it runs here rather than in
        // onCreate.
        loginWithFacebook()
    }

    override fun onStop() {
        super.onStop()
        mGoogleApiClient.disconnect()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSocialEvent(loginSocialEvent: LoginSocialEvent) {
        // A null result is treated as a sign that the event carries Facebook data, and the else
        // branch handles it.
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(loginSocialEvent.data)
        if (result != null) {
            if (result.isSuccess) {
                val acct = result.signInAccount
                if (acct != null) {
                    socialId = acct.id
                    email = acct.email
                    fullName = acct.displayName
                    if (acct.photoUrl != null) {
                        val imageUrl = acct.photoUrl
                        photo = imageUrl?.toString()
                    }
                    provider = "google"

                    // With no email or id, nothing is registered and no error is shown.
                    if (email != null && socialId != null) {
                        presenter.register(email!!, socialId!!, provider!!)
                    }

                    if (mGoogleApiClient.isConnected) {
                        // Signs out of the Google client right after reading the account; the
                        // empty callback ignores the outcome.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback { }
                    }
                }
            }
        } else {
            //handle facebook
            if (callbackManager != null) {
                callbackManager!!.onActivityResult(loginSocialEvent.requestCode, loginSocialEvent.resultCode, loginSocialEvent.data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onActivityCreated.
        presenter.detachView()
    }

    override fun showLoading() {
        super.showProgressDialog("Loading...")
    }

    override fun showError(appErrorMessage: String) {
        super.showAlertDialog("Alert", appErrorMessage)
    }

    override fun hideLoading() {
        progressDialog?.hide()
    }

    /**
     * Saves the token, then opens RegisterActivity filled with name, email, an empty string and
     * the social id. If any of these three fields is null, no screen opens, but the fade
     * transition still runs.
     */
    override fun moveToRegister(register: Register?) {
        if (register != null) {
            Utils.saveTokenFromFb(mContext, register)
            if (fullName != null && email != null && socialId != null) {
                RegisterActivity.start(mContext!!, fullName!!, email!!, "", socialId!!)
            }
            activity?.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun moveToMain(register: Register?) {
        if (register != null) {
            Utils.saveTokenFromFb(mContext, register)
            (activity?.application as FoodGasmApp).registerWithNotificationHubs()
            SPManager.setIsRegister(mContext, true)

            // In order mode, the order details are copied key by key into the ReviewOrderAct
            // intent. For keys that are absent, Bundle.getInt gives 0 and getString gives null.
            if (arguments != null) {
                val intent = Intent(mContext, ReviewOrderAct::class.java)
                intent.putExtra(SkipLoginActivity.EXTRA_ID, arguments?.getInt(SkipLoginActivity.EXTRA_ID) as Serializable?)
                intent.putExtra("FLAG", arguments?.getInt("FLAG") as Serializable?)
                intent.putExtra("RESTAURANT", arguments?.getParcelable<Parcelable>("RESTAURANT") as Restaurant)
                intent.putExtra("MENU", arguments?.getParcelableArrayList<Parcelable>("MENU") as Serializable?)
                intent.putExtra(SkipLoginActivity.EXTRA_PERSON, arguments?.getString(SkipLoginActivity.EXTRA_PERSON))
                intent.putExtra(SkipLoginActivity.EXTRA_DAY, arguments?.getString(SkipLoginActivity.EXTRA_DAY))
                intent.putExtra(SkipLoginActivity.EXTRA_MINUTE, arguments?.getString(SkipLoginActivity.EXTRA_MINUTE))
                intent.putExtra(SkipLoginActivity.EXTRA_FLAG, arguments?.getInt(SkipLoginActivity.EXTRA_FLAG) as Serializable?)
                intent.putExtra(SkipLoginActivity.EXTRA_BOOKTYPE, arguments?.getInt(SkipLoginActivity.EXTRA_BOOKTYPE) as Serializable?)
                intent.putExtra(SkipLoginActivity.EXTRA_COMMISION, arguments?.getString(SkipLoginActivity.EXTRA_COMMISION))
                intent.putExtra(SkipLoginActivity.EXTRA_CLOSE_TIME, arguments?.getString(SkipLoginActivity.EXTRA_CLOSE_TIME))
                intent.putExtra(SkipLoginActivity.EXTRA_OPEN_TIME, arguments?.getString(SkipLoginActivity.EXTRA_OPEN_TIME))
                intent.putExtra(SkipLoginActivity.EXTRA_DELIVERY, arguments?.getParcelable<Parcelable>(SkipLoginActivity.EXTRA_DELIVERY))
                startActivity(intent)

                // Posts LoginEvent only after ReviewOrderAct has been started.
                bus.post(LoginEvent())
            } else {
                val intent = Intent(activity, MainAct::class.java)
                // CLEAR_TASK together with NEW_TASK empties the back stack, so MainAct becomes the
                // root and Back does not return to login.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            }
        }
    }

    fun loginWithFacebook() {
        callbackManager = CallbackManager.Factory.create()
        view!!.findViewById<LoginButton>(R.id.login_button).setReadPermissions(Arrays.asList("public_profile", "email"))
        view!!.findViewById<LoginButton>(R.id.login_button).registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // JSONObject.getString throws when a key is missing, so the fields are set in
                // order until the first failure. For example, if "email" is absent, fullName is
                // updated, but email, socialId and provider keep their earlier values.
                val request = GraphRequest.newMeRequest(loginResult.accessToken, GraphRequest.GraphJSONObjectCallback { `object`, response ->
                    Log.d("okta", `object`.toString())
                    try {

                        fullName = `object`.getString("name")
                        email = `object`.getString("email")
                        socialId = `object`.getString("id")
                        provider = "facebook"

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // isEmpty is true for both null and "", so a Facebook account with no email
                    // shows this alert and is not registered.
                    if (TextUtils.isEmpty(email)) {
                        showAlertDialog("Failed to get email address", "Failed to get your email address from facebook. Please update your privacy setting to continue.")
                    } else {
                        if (email != null && socialId != null) {
                            // provider is set in the same try block as socialId, so it is non-null
                            // here unless a previous run already filled socialId.
                            presenter.register(email!!, socialId!!, provider!!)
                        }
                    }
                })

                val parameters = Bundle()
                // The Graph API returns only the fields listed here; the callback reads only id,
                // email and name.
                parameters.putString("fields", "id, email, name, birthday, cover")
                request.parameters = parameters
                request.executeAsync()
            }

            // A cancelled login does nothing, so the screen stays as it is.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                showAlertDialog("Failed", error.message)
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.fragment_profile_login
    }

    /**
     * Connection failures of the Google client are ignored.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    companion object {

        /**
         * Giving a bundle here is what puts the screen in order mode; see onActivityCreated and
         * moveToMain.
         */
        fun newInstance(bundle: Bundle): ProfileLoginFragment {
            val registerVendorFragment = ProfileLoginFragment()
            registerVendorFragment.arguments = bundle
            return registerVendorFragment
        }
    }
}
