/*
 * Collects a phone number in the first registration step, normalises it and asks the presenter to
 * verify it. On click, the number is stored on the hosting RegisterActivity and passed to
 * PhoneNumberPresenter, which calls back into showLoading, hideLoading, and either showSuccess or
 * showError. On success, the token from the response is stored on the activity before it moves to
 * page 1, where the next step reads it.
 */
package com.jalraro.foodgasm.feature.register.step1

import android.os.Bundle
import android.widget.EditText
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.feature.register.RegisterActivity
import com.jalraro.foodgasm.fragment.BaseFragment
import com.jalraro.foodgasm.model.ReqPhoneVerify
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_phone.*

class PhoneNumberFragment : BaseFragment(), PhoneNumberMvpView {
	companion object {
		fun newInstance(): PhoneNumberFragment {
			val fragment = PhoneNumberFragment()
			return fragment
		}
	}
	@Inject
	lateinit var presenter: PhoneNumberPresenter
	
	override fun getLayout() = R.layout.fragment_phone
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Injection must come before attachView: presenter is a lateinit field, and reading it
		// earlier throws.
		getApplicationComponent().inject(this)
		presenter.attachView(this)
		
		btnNext.setOnClickListener {
			val inpPhone: EditText = inpPhoneNumber
			val rawPhone = inpPhone.text.toString()
			if (rawPhone.isBlank()) {
				showAlertDialog(null, "Please enter your phone number.")
			} else {
				// Drop a leading country prefix or trunk zero; the picker supplies the country code
				val localPhone = when {
					// Only the first matching branch applies, so "6281" becomes "81", while
					// "+6281" falls through to the next branch because it does not start with
					// "62".
					rawPhone.startsWith("62") -> rawPhone.replaceFirst("62", "")
					rawPhone.startsWith("+62") -> rawPhone.replaceFirst("+62", "")
					rawPhone.startsWith("0") -> rawPhone.replaceFirst("0", "")
					else -> rawPhone
				}
				// If the picker gives "62", input "0812" is sent as "62812", and registered so.
				(activity as RegisterActivity).phone = countryPicker.selectedCountryCode + localPhone
				presenter.verifyPhoneNumber(countryPicker.selectedCountryCode + localPhone)
			}
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}
	
	override fun showLoading() {
		showProgressDialog("Loading...")
	}
	
	override fun showError(appErrorMessage: String) {
		showAlertDialog("Alert", appErrorMessage)
	}
	
	override fun hideLoading() {
		progressDialog?.dismiss()
	}
	
	override fun showSuccess(data: ReqPhoneVerify) {
		with(activity as RegisterActivity) {
			tokenId = data.token_id
			changeCurrentPage(1) //to verify phone
		}
	}
	
}
