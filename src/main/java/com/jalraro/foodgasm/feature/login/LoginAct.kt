/*
 * Runs the login screen. It passes the typed username and password to the injected presenter and
 * reacts to its callbacks: a progress dialog while waiting, an alert on error, and on success it
 * saves the token, registers for notifications, flags the user as registered and opens MainAct.
 * The presenter is attached in onCreate after injection and detached in onDestroy.
 */
package com.jalraro.foodgasm.feature.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jalraro.foodgasm.FoodGasmApp
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.ForgetPasswordAct
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.model.AccessToken
import com.jalraro.foodgasm.utils.SPManager
import com.jalraro.foodgasm.utils.Utils

import io.fabric.sdk.android.services.common.CommonUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

class LoginAct : BaseActivity(), LoginMvpView {
    @Inject
    lateinit var presenter: LoginPresenter

    companion object {

        /**
         * CLEAR_TASK with NEW_TASK empties the existing task, so login becomes its only activity.
         * NEW_TASK also allows starting from a non-activity context.
         */
        fun start(context: Context) {
            val starter = Intent(context, LoginAct::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Injection must come before attachView below, because presenter is lateinit and reading
        // it earlier throws.
        getApplicationComponent().inject(this)
        window.setBackgroundDrawableResource(R.mipmap.img_highlightblur)
        presenter.attachView(this)
        setToolbar(true, R.mipmap.btn_back)

        // The container takes focus so that neither input starts focused.
        linContainer.requestFocus()

        // Tapping outside the fields hides the keyboard and removes focus from both inputs.
        linContainer.setOnClickListener { 
            CommonUtils.hideKeyboard(this@LoginAct, inpUsername)
            inpPassword.clearFocus()
            inpUsername.clearFocus()
        }

        btnSignIn.setOnClickListener {
            val strUsername = inpUsername.text.toString()
            val strPassword = inpPassword.text.toString()
            // The raw text is passed with no checks here, so empty strings still reach the
            // presenter.
            presenter.login(strUsername, strPassword)
        }

        tvForgot.setOnClickListener {
            val intent = Intent(this@LoginAct, ForgetPasswordAct::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showError(strMessage: String) {
        showAlertDialog("Alert", strMessage)
    }

    override fun getToolbarTitle(): Int {
        return R.string.empty
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) showProgressDialog("Loading...")
        else progressDialog?.hide()
    }

    // The token is saved before MainAct starts. The clear-task flags and finish() remove login
    // from the back stack, so Back cannot return to it.
    override fun showSuccess(accessToken: AccessToken) {
        Utils.saveToken(mActivity,accessToken)
        (application as FoodGasmApp).registerWithNotificationHubs()
        SPManager.setIsRegister(mActivity, true)
        val intent = Intent(mActivity, MainAct::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
