/*
 * Requests phone verification through DataManager off the main thread and reports loading, success
 * or an error message back to the attached view. The subscription is kept so that detachView can
 * cancel a request still in flight.
 */
package com.jalraro.foodgasm.feature.register.step1

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PhoneNumberPresenter @Inject constructor(
		val dataManager: DataManager
) : BasePresenter<PhoneNumberMvpView>() {
	var subPhone: Subscription? = null
	
	fun verifyPhoneNumber(phoneNumber: String) {
		mvpView?.showLoading()
		subPhone = dataManager.getPhoneVerification(phoneNumber)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ response ->
							mvpView?.hideLoading()
							mvpView?.showSuccess(response.data)
						},
						{ e ->
							mvpView?.hideLoading()
							mvpView?.showError(NetworkError(e).appErrorMessage)
						}
				)
	}
	
	override fun detachView() {
		super.detachView()
		// Unsubscribing stops a pending request from calling back after the fragment is destroyed.
		subPhone?.unsubscribe()
	}
}
