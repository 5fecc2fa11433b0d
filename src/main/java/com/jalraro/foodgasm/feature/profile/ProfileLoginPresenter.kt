/*
 * Posts a social-login registration for the given email and social id, then sends the view to
 * registration or the main screen depending on whether the account is new. The request runs on the
 * IO scheduler, its result is delivered on the main thread, and it is cancelled when the view
 * detaches.
 */
package com.jalraro.foodgasm.feature.profile

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.model.Register
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileLoginPresenter @Inject constructor(val dataManager: DataManager) : BasePresenter<ProfileLoginMvpView>() {

    /**
     * Holds only the latest request, and that is the one detachView unsubscribes.
     */
    var sub : Subscription? = null

    fun register(email: String, socialId: String, provider: String){
        mvpView?.showLoading()
        sub = dataManager.postRegister(null, socialId, email, null, null, null,
                null, socialId, false, provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Register ->
                    mvpView?.hideLoading()

                    // A first-time account still has registration steps to complete before it
                    // reaches the main screen.
                    if(result.isFirstTime){
                        mvpView?.moveToRegister(result)
                    } else {
                        mvpView?.moveToMain(result)
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(NetworkError(e).appErrorMessage)
                })
    }

    override fun detachView() {
        super.detachView()

        sub?.unsubscribe()
    }
}
