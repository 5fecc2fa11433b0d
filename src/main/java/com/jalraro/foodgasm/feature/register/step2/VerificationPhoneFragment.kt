/*
 * Second registration step: sends the entered code, together with the token saved by the phone
 * step, to VerificationPhonePresenter, and moves the activity to page 2 on success.
 */
package com.jalraro.foodgasm.feature.register.step2

import android.os.Bundle
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.feature.register.RegisterActivity
import com.jalraro.foodgasm.fragment.BaseFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verification_phone.*

class VerificationPhoneFragment : BaseFragment(), VerificationPhoneMvpView {
	companion object {
		fun newInstance(): VerificationPhoneFragment {
			val fragment = VerificationPhoneFragment()
			return fragment
		}
	}
	@Inject lateinit var presenter: VerificationPhonePresenter
	
	override fun getLayout(): Int = R.layout.fragment_verification_phone
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		getApplicationComponent().inject(this)
		presenter.attachView(this)
		
		btnNext.setOnClickListener {
			// Verify Code
			val tokenId = (activity as RegisterActivity).tokenId
			// If the activity holds no token, the click does nothing; the token is set only after
			// the first step succeeds.
			tokenId?.let {
				// A blank code is rejected by the presenter, not here.
				presenter.verifyPhone(inpVerifyCode.text.toString(), tokenId)
			}
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}
	
	override fun showLoading() {
		showProgressDialog("Verifying..")
	}
	
	override fun showError(appErrorMessage: String) {
		showAlertDialog("Alert", appErrorMessage)
	}
	
	override fun showSuccess() {
		(activity as RegisterActivity).changeCurrentPage(2)
	}
	
	override fun hideLoading() {
		progressDialog?.hide()
	}
}
