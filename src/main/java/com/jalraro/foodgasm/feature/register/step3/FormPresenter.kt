/*
 * Checks the registration fields, then posts them through DataManager on the io scheduler and
 * delivers results on the main thread. When socialId is set, the username and password checks are
 * skipped. On success that path saves the returned token and chains a profile update that ends in
 * navigateToMain, while the email path ends in showSuccess. Both subscriptions are kept so
 * detachView can cancel them. Every callback goes through mvpView?., so it is skipped when no view
 * is attached.
 */
package com.jalraro.foodgasm.feature.register.step3

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FormPresenter @Inject constructor(val dataManager: DataManager) : BasePresenter<FormMvpView>() {
    var subRegister : Subscription? = null
    var subUpdateProfile : Subscription? = null

    /**
     * Checks run in order, and the first failure shows its message and returns before any network
     * call. For example, fullname "  " with an empty email reports only the fullname message.
     * Phone is not checked here.
     */
    fun register(fullname: String, username: String, email: String, phone: String, password: String, photo: String?, socialId: String?) {
        if (fullname.isBlank()) {
            mvpView?.showError("Please fill your fullname")
            return
        }
        if ((socialId == null) && (username.isBlank())) {
            mvpView?.showError("Please fill your username")
            return
        }
        if (email.isBlank()) {
            mvpView?.showError("Please fill your email")
            return
        }
        if ((socialId == null) && (password.isBlank())) {
            mvpView?.showError("Please fill your password")
            return
        }

        // Determine provider
        var provider: String = ""
        if (socialId != null) {
            provider = "facebook"
        }

        // Continue register
        mvpView?.showLoading()
        // The same password value fills both password arguments. The Subscription is kept for
        // detachView.
        subRegister = dataManager
                .postRegister(fullname, username, email, phone, password, password, photo, socialId, true, provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response ->
                    mvpView?.hideLoading()

                    // Handle successful register
                    // If from fb, also update the fb data to profile
                    if (provider != "") {
                        mvpView?.saveToken(response)
                        updateProfileDataRegisterFromFb(email, fullname, phone)
                    } else {
                        mvpView?.showSuccess()
                    }

                },  {
                    e ->
                    mvpView?.hideLoading()
                    // Both request handlers turn any error into NetworkError's user-facing message
                    // after hiding the loading dialog.
                    mvpView?.showError(NetworkError(e).appErrorMessage)
                })
    }

    fun updateProfileDataRegisterFromFb(email: String?, fullname: String?, phone: String?) {
        mvpView?.showLoading()

        // Call rest
        subUpdateProfile = dataManager.putProfileData(fullname, null, email, phone, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    response ->
                    mvpView?.hideLoading()
                    mvpView?.navigateToMain()

                }, { e -> mvpView?.hideLoading()
                    mvpView?.showError(NetworkError(e).appErrorMessage)
                })
    }

    override fun detachView() {
        // Unsubscribing stops pending success or error callbacks from reaching a view after it is
        // gone.
        super.detachView()
        subRegister?.unsubscribe()
        subUpdateProfile?.unsubscribe()
    }
}
