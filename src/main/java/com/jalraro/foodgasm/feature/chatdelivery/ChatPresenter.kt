/*
 * Loads and posts driver chat messages through DataManager, running each request on the io
 * scheduler and delivering results to the attached ChatMvpView on the Android main thread. Each
 * request turns its progress indicator on first and off again on both success and error.
 * detachView cancels whichever requests are still held.
 */
package com.jalraro.foodgasm.feature.chatdelivery

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChatPresenter @Inject constructor(val dataManager : DataManager) : BasePresenter<ChatMvpView>() {
    /**
     * These hold the latest post and load so detachView can cancel them; each new call replaces
     * the stored subscription.
     */
    var subPostMessage : Subscription? = null
    var subGetMessage : Subscription? = null

    override fun detachView() {
        super.detachView()
        subPostMessage?.unsubscribe()
        subGetMessage?.unsubscribe()
    }

    /**
     * The activity passes its order id as the first argument, here and in getChatDriver.
     */
    fun postMessage(idDriver: String, message : String, restoId: String){
        mvpView?.showMessageLoading(true)
        subPostMessage = dataManager.postChatDriver(idDriver, message, restoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mvpView?.showMessageLoading(false)
                    // it.data is the message the server returns, which the view appends to the
                    // list.
                    mvpView?.showSuccessPostMessage(it.data)
                }, {
                    mvpView?.showMessageLoading(false)
                    mvpView?.showError(NetworkError(it).getAppErrorMessage())
                })
    }

    fun getChatDriver(idDriver: String, restoId: String){
        mvpView?.showRefreshLoading(true)
        subGetMessage = dataManager.getChatDriver(idDriver, restoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the list is shown before the spinner stops. On error the spinner
                    // stops first, then the message built by NetworkError is shown.
                    mvpView?.showMessages(it.data)
                    mvpView?.showRefreshLoading(false)
                }, {
                    mvpView?.showRefreshLoading(false)
                    mvpView?.showError(NetworkError(it).getAppErrorMessage())
                })
    }
}
