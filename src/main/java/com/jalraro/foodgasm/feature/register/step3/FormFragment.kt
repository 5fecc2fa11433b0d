/*
 * Shows the last registration step, fills it from the hosting RegisterActivity and passes what the
 * user types to FormPresenter, which answers through the FormMvpView methods below. The presenter
 * is injected and attached in onActivityCreated and detached in onDestroy, so callbacks reach this
 * fragment only while it is alive. A register tap logs an analytics event, reads phone, photo and
 * socialId from the activity and starts presenter.register. The presenter then drives the outcome:
 * loading and error dialogs, a success dialog leading to HighLightAct, or a saved token followed
 * by a jump to MainAct with a cleared task.
 */
package com.jalraro.foodgasm.feature.register.step3

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.jalraro.foodgasm.FoodGasmApp
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.HighLightAct
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.feature.register.RegisterActivity
import com.jalraro.foodgasm.fragment.BaseFragment
import com.jalraro.foodgasm.model.Register
import com.jalraro.foodgasm.utils.SPManager
import com.jalraro.foodgasm.utils.Utils
import kotlinx.android.synthetic.main.fragment_form_register.*
import javax.inject.Inject

class FormFragment : BaseFragment(), FormMvpView {
    @Inject lateinit var presenter: FormPresenter

    /**
     * Lets onResume fill the form only once, so returning to the fragment does not overwrite what
     * the user has since typed.
     */
    var isFirstTime = true

    companion object {
        fun newInstance(): FormFragment {
            return FormFragment()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_form_register
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applicationComponent.inject(this)
        getTracker("Register")
        presenter.attachView(this)

        // Toggle password visibility
        btnHide.setOnClickListener {
            // A null transformation means the password shows as plain text. Each tap flips between
            // masked and plain and swaps the icon to match.
            if (inpPassword.transformationMethod != null) {
                inpPassword.transformationMethod = null
                btnHide.setImageResource(R.mipmap.btn_unhide)
            } else {
                inpPassword.transformationMethod = PasswordTransformationMethod()
                btnHide.setImageResource(R.mipmap.btn_hide)
            }
        }

        // Setup listener
        btnRegister.setOnClickListener {
            val eventValue = HashMap<String, Any>()
            eventValue.put(AFInAppEventParameterName.CONTENT, "Email")
            eventValue.put(AFInAppEventParameterName.PRICE, "Name")
            AppsFlyerLib.getInstance().trackEvent(activity?.applicationContext, AFInAppEventType.COMPLETE_REGISTRATION,  eventValue)
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            // The local name hides the fragment's own activity property.
            var activity = activity as RegisterActivity
            var phone = activity.phone

            // Only submit when a phone number is available
            if (phone != null) {
                // photo and socialId may be null. The presenter skips the username and password
                // checks when socialId is not null.
                presenter.register(inpFullName.text.toString(),
                        inpUsername.text.toString(),
                        inpEmail.text.toString(),
                        phone,
                        inpPassword.text.toString(),
                        activity.photo,
                        activity.socialId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, email and full name are copied from the activity, even as null. For
        // example, a non-null fullname hides the password, username and toggle views for the rest
        // of the fragment's life.
        if (isFirstTime){
            var activity = activity as RegisterActivity
            inpEmail.setText(activity.email)
            inpFullName.setText(activity.fullname)

            // Hide password and username fields when the full name is already known
            if (activity.fullname != null) {
                inpPassword.visibility = View.GONE
                inpUsername.visibility = View.GONE
                btnHide.visibility = View.GONE
            }
            isFirstTime = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showLoading() {
        showProgressDialog("Registering..")
    }

    /**
     * Reached only on the email path. The dialog cannot be dismissed, so the user must press OK,
     * which opens HighLightAct with a fade and finishes the registration activity.
     */
    override fun showSuccess() {
        activity?.let {
            MaterialDialog.Builder(it)
                    .title("Success")
                    .content("Registration success! Please check your email to verify")
                    .positiveText(R.string.ok)
                    .onPositive { _, _ ->
                        val intent = Intent(getActivity(), HighLightAct::class.java)
                        // The intent uses getActivity() inside the click callback, because the
                        // dialog may outlive the moment it was built.
                        startActivity(intent)
                        getActivity()?.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                        getActivity()?.finish()                    }
                    .cancelable(false)
                    .show()
        }
    }

    override fun showError(appErrorMessage: String) {
        showAlertDialog("Alert", appErrorMessage)
    }

    override fun hideLoading() {
        // progressDialog is nullable, so this does nothing if no dialog was ever created.
        progressDialog?.dismiss()
    }

    override fun navigateToMain() {
        (getActivity()?.application as FoodGasmApp).registerWithNotificationHubs()
        // Marks the user as registered before leaving. The two flags below start MainAct in a
        // fresh task, so Back cannot return to the form.
        SPManager.setIsRegister(getActivity(), true)
        val intent = Intent(getActivity(), MainAct::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun saveToken(apiResponse: Register?) {
        // The response may be null. It is passed through unchanged for Utils to store the token.
        Utils.saveTokenFromFb(getActivity(), apiResponse)
    }

}
