/*
 * Checks the verification code locally, then posts it with the token through DataManager off the
 * main thread, reporting loading, success or error to the attached view.
 */
package com.jalraro.foodgasm.feature.register.step2

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VerificationPhonePresenter @Inject constructor(
		val dataManager: DataManager
) : BasePresenter<VerificationPhoneMvpView>() {
	var subVerify: Subscription? = null
	fun verifyPhone(code: String, tokenId: String) {
		// Blank or whitespace-only codes never reach the network, and the view gets an error
		// without any loading dialog.
		if (code.isBlank()) {
			mvpView?.showError("Please enter verification code.")
		} else {
			mvpView?.showLoading()
			subVerify = dataManager.postVerifyPhone(code, tokenId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							{ response ->
								mvpView?.hideLoading()
								// Any emitted response counts as success; its contents are not
								// read.
								mvpView?.showSuccess()
							}, { e ->
						mvpView?.showError(NetworkError(e).appErrorMessage)
						mvpView?.hideLoading()
					})
		}
	}
}
