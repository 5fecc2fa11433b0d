/*
 * Runs the login request on the IO scheduler and delivers the result on the main thread to the
 * attached view. Calls use mvpView?. so they do nothing once the view is detached. The
 * subscription is kept so detachView can cancel it.
 */
package com.jalraro.foodgasm.feature.login

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginPresenter @Inject constructor(val mDataManager: DataManager) : BasePresenter<LoginMvpView>() {
    var subLogin: Subscription? = null

    fun login(email: String, password: String) {
        mvpView?.showLoading(true)
        subLogin = mDataManager.login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->
                    mvpView?.showLoading(false)
                    mvpView?.showSuccess(apiResponse)
                }, { error ->
                    mvpView?.showLoading(false)
                    // NetworkError turns the throwable into the message shown in the alert.
                    mvpView?.showError(NetworkError(error).loginErrorMessage)
                })
    }

    override fun detachView() {
        super.detachView()
        // Unsubscribing stops an in-flight request from calling back after the screen is gone.
        subLogin?.unsubscribe()
    }
}
