/*
 * Drives a payment screen. It loads an order, looks up the wallet balance that matches the order's
 * payment method, runs one of several payment calls, and reports each outcome to the attached
 * view. Every network call subscribes on the io scheduler and delivers on the main thread. Most
 * calls store their Subscription in a field so that detachView can unsubscribe them. The card flow
 * runs getDraritoToken, which hands a redirect URL, bank and token to the view. It then runs
 * postDraritoPayment, which starts checkStatus polling through the shared Handler until the order
 * state settles. Gopay follows a similar path with checkStatusGopay.
 */
package com.jalraro.foodgasm.feature.pay

import android.os.Handler

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import com.jalraro.foodgasm.utils.CTools

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscription

/**
 * The injected DataManager supplies every remote call. The view is reached only through the
 * nullable mvpView, so results that arrive after detach are dropped.
 */
class PayPresenter @Inject
constructor(val dataManager: DataManager) : BasePresenter<PayMvpView>() {
    // Each field holds the most recent call of its kind. Starting a new call overwrites the
    // reference without unsubscribing the earlier one.
    var subDetailOrder: Subscription? = null
    var subDokuBalance: Subscription? = null
    var subEcashBalance: Subscription? = null
    var subPay: Subscription? = null
    var subDraritoToken: Subscription? = null
    var subDraritoPayment: Subscription? = null
    var subCancelOrder: Subscription? = null
    var subRefund: Subscription? = null

    // Created when the presenter is constructed. Both status polls post their delayed retries
    // here, and detachView clears them by passing a null token.
    val handler = Handler()


    // Shows the order detail, then branches on paymentWith. "kaspro" uses the phone argument,
    // "dokuwallet" passes maskedCard as the account id, and "ecash" passes the order id plus
    // maskedCard. Any other value asks the view for a CVV instead of loading a balance.
    fun getDetailOrder(id: String, phone: String) {
        subDetailOrder = dataManager.getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.showDetail(response.data)
                    if (response.data.paymentWith == "kaspro") {
                        getKasproBalance(phone)
                    } else {
                        if (response.data.paymentWith == "dokuwallet") {
                            getDokuWalletBalance(response.data.maskedCard)
                        } else if (response.data.paymentWith == "ecash") {
                            getEcashBalance(response.data.id, response.data.maskedCard)
                        } else {

                            mvpView?.showInputCvv()
                        }
                    }
                }, { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })
    }

    // Re-parses response.data from its string form as JSON. A JSON parse failure and a network
    // error both end in showFailedLoadBalance.
    private fun getEcashBalance(orderId: String, accountId: String) {
        mvpView?.showLoadingBalance()
        subEcashBalance = dataManager.postEcashBalance(orderId, accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        val jsonObject = JSONObject(response.data.toString())
                        // The balance is shown only for status "PROCESSED". Any other status
                        // leaves the loading state with no further view call.
                        if (jsonObject.getString("status") == "PROCESSED") {
                            // getInt throws JSONException if accountBalance is missing or not
                            // numeric, which reaches the catch below.
                            val balance = jsonObject.getInt("accountBalance")
                            mvpView?.showBalance(CTools.getRP(balance.toString(), false))
                        }
                    } catch (e: JSONException) {
                        mvpView?.showFailedLoadBalance()
                        e.printStackTrace()
                    }

                }) { e ->
                    mvpView?.showFailedLoadBalance()
                }
    }

    private fun getDokuWalletBalance(accountId: String) {
        mvpView?.showLoadingBalance()
        subDokuBalance = dataManager.postRequestBalanceDoku(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> mvpView?.showBalance(CTools.getRP(response.data.lastBalance, false)) }) {
                    e -> mvpView?.showFailedLoadBalance()
                }
    }

    fun getKasproBalance(phone: String) {
        mvpView?.showLoadingBalance()
        // The subscription is kept in subDokuBalance, so detachView's unsubscribe of that field
        // also covers this call.
        subDokuBalance = dataManager.postKasproBalance(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> mvpView?.showBalance(CTools.getRP(response.data.balance, false)) }) {
                    e -> mvpView?.showFailedLoadBalance()
                }
    }


    override fun detachView() {
        // super.detachView runs before the unsubscribes. The handler is cleared last, so queued
        // status polls do not fire after detach.
        super.detachView()
        subDetailOrder?.unsubscribe()
        subDokuBalance?.unsubscribe()
        subPay?.unsubscribe()
        subEcashBalance?.unsubscribe()
        subDraritoToken?.unsubscribe()
        subDraritoPayment?.unsubscribe()
        subRefund?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
    }


    // Handles only "dokuwallet" and "ecash". Any other payWith shows the loading state and starts
    // no request.
    fun confirmPay(orderId: String, payWith: String, accountId: String) {
        mvpView?.showLoadingPay()
        if (payWith == "dokuwallet") {
            subPay = dataManager.postPayDokuWalet(orderId, accountId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.data.responseCode != "0000")
                            // Any responseCode other than "0000" is reported with this fixed
                            // balance message, whatever the actual code was.
                            mvpView?.showError("Your Balance is not Enough")
                        else
                            mvpView?.showSuccess()

                    }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
        } else if (payWith == "ecash") {
            // Success here depends on status "PROCESSED". Otherwise the server's description text
            // is shown as the error.
            subPay = dataManager.postPayEcash(orderId, accountId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.data.status == "PROCESSED")

                            mvpView?.showSuccess()
                        else
                            mvpView?.showError(response.data.description)

                    }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
        }
    }

    fun confirmPayKaspro(orderId: String, payWith: String, phone: String) {
        mvpView?.showLoadingPay()
        // payWith must be exactly "kaspro". Otherwise only the loading state is shown.
        if (payWith == "kaspro") {
            subPay = dataManager.postPayKaspro(orderId, phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.meta.message.equals("Your payment has been completed")) {

                            mvpView?.showSuccess()
                        } else {

                            mvpView?.showError(response.meta.message)
                        }

                    }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
        }
    }

    fun getDraritoToken(paymentCredential: String, cardCvv: String, twoClick: Boolean, clientKey: String,
                          grossAmount: String, secure: Boolean, paymentType: String) {
        mvpView?.showLoadingPay()
        // Two calls are chained. The first yields savedTokenId, and flatMap passes it with the CVV
        // and other arguments to the second. observeOn(io) keeps the second call off the main
        // thread. An error in either call reaches the single error handler below.
        subDraritoToken = dataManager.getCreditCardToken(paymentCredential)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { response -> dataManager.getDraritoToken(response.data.savedTokenId, cardCvv, twoClick, clientKey, grossAmount, secure, paymentType) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ card ->
                    mvpView?.hideLoading()
                    // These three values match the tokenId and bank parameters that
                    // postDraritoPayment takes.
                    mvpView?.showWebview(card.redirect_url, card.bank, card.tokenId)


                }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
    }

    fun postDraritoPayment(orderId: String, tokenId: String, bank: String) {
        // Sends nothing if the view is already detached.
        if (!isViewAttached) {
            return
        }
        subDraritoPayment = dataManager.postDraritoPayment(orderId, tokenId, bank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handler.postDelayed({ this.checkStatus(orderId) }, 10000) }) { e ->
                    mvpView?.showError("Transaction has been declined. Please contact your bank.")
                }
    }

    // Maps the order state to an outcome. State 4 with vtstate "DONE" declines, 1 succeeds, and 2
    // declines. Anything else, such as a null state or state 4 with vtstate "PENDING", polls again
    // after 10000 ms, but only while the view is attached.
    fun checkStatus(orderId: String) {
        // This call is not stored in a subscription field. Only the handler's queued retry is
        // removed by detachView.
        dataManager.getDraritoStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        val state = response.data.state
                        if (response.data.vtstate == "DONE" && state != null && state == 4) {

                            mvpView?.showDeclinedOrderDialog()
                        } else if (state != null && state == 1) {

                            mvpView?.showSuccess()
                        } else if (state != null && state == 2) {

                            mvpView?.showDeclinedOrderDialog()
                        } else {
                            // Transaction still pending: poll again later
                            if (isViewAttached) {
                                handler.postDelayed({
                                    checkStatus(orderId)
                                }, 10000)
                            }
                        }

                    } catch (e: JSONException) {
                        mvpView?.showError("Internal error occurred")
                    }

                }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
    }

    // A null id does nothing. Otherwise the order is patched with action "cancel". hideLoading
    // runs on both success and failure.
    fun cancel(id: String?) {
        id?.let {
            subCancelOrder = dataManager.patchOrder(it, "cancel", "User cancelled the order")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ order ->
                        mvpView?.hideLoading()
                        mvpView?.navigateToCancelled()
                    }) { throwable ->
                        mvpView?.hideLoading()
                        mvpView?.showError(NetworkError(throwable).appErrorMessage)
                    }
        }

    }

    // Success requires meta message "Payment Success". The view then receives the Gopay data and
    // the check prompt. Polling starts only when checkStatusGopay is called.
    fun confirmPayGopay(orderId: String) {
        mvpView?.showLoadingPay()
        subPay = dataManager.postPayGopay(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.meta.message == "Payment Success") {

                        mvpView?.showGopay(response.data)
                        mvpView?.showCheckGopay()
                    } else {

                        mvpView?.showError("Failed")
                    }

                }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
    }

    // Uses the same state mapping as checkStatus, except that state 4 with vtstate "DONE" shows
    // the check prompt again instead of declining. A pending state retries every 15000 ms without
    // checking whether the view is attached.
    fun checkStatusGopay(orderId: String) {
        dataManager.getDraritoStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        val state = response.data.state
                        if (response.data.vtstate == "DONE" && state != null && state == 4) {

                            mvpView?.showCheckGopay()
                        } else if (state != null && state == 1) {

                            mvpView?.showSuccess()
                        } else if (state != null && state == 2) {

                            mvpView?.showDeclinedOrderDialog()
                        } else {
                            // Transaction still pending: poll again later
                            handler.postDelayed({
                                checkStatusGopay(orderId)
                            }, 15000)
                        }

                    } catch (e: JSONException) {
                        mvpView?.showError("Internal error occurred")
                    }

                }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
    }

    // Only a statusCode of 302 counts as success, and its headers go to the view. A null or any
    // other code shows "Failed".
    fun confirmPayTcash(orderId: String) {
        mvpView?.showLoadingPay()
        subPay = dataManager.postPayTcash(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val statusCode = response.data.statusCode
                    if (statusCode != null && statusCode == 302) {

                        mvpView?.showTcash(response.data.headers)
                    } else {

                        mvpView?.showError("Failed")
                    }

                }) { e -> mvpView?.showError(NetworkError(e).appErrorMessage) }
    }
}
