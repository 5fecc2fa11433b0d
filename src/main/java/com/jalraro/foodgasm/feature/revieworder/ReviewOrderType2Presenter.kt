/*
 * Fetches wallet balances and runs payments for several payment methods, reporting each outcome to
 * the attached review view. Each request is built on DataManager, runs on the IO scheduler and
 * delivers to the main thread; most subscriptions are kept in fields so unsubscribeBalanceCall and
 * detachView can cancel them. Card payment is a sequence: getDraritoToken makes the view open a
 * webview, postDraritoPayment submits the payment, and checkStatus then re-checks on the shared
 * handler until the payment settles or is declined. Gopay follows a similar pattern with
 * confirmPayGopay and checkStatusGopay, and detachView drops every pending delayed check.
 */
package com.jalraro.foodgasm.feature.revieworder

import android.os.Handler
import android.util.Log
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import com.jalraro.foodgasm.utils.CTools
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ReviewOrderType2Presenter @Inject
constructor(val dataManager: DataManager)
    : BasePresenter<ReviewOrderType2MvpView>() {

    // Handler() with no argument binds to the Looper of the thread that builds the presenter;
    // every delayed status check runs there, and detachView removes all of them at once.
    val handler = Handler()

    // Shared by confirmPay, confirmPayKaspro, confirmPayGopay and confirmPayTcash; a later call
    // replaces the reference, so detachView cancels only the most recent payment.
    private var subPay: Subscription? = null
    // Also holds the Kaspro balance request, so cancelling Doku balance loading cancels a Kaspro
    // load too.
    private var subDokuBalance: Subscription? = null
    private var subEcashBalance: Subscription? = null
    private var subCancelOrder: Subscription? = null
    private var subDraritoPayment: Subscription? = null
    private var subDraritoToken: Subscription? = null

    fun getEcashBalance(accountId: String) {
        mvpView?.showLoadingBalance()

        // The response body is parsed as JSON from its string form, e.g.
        // {"status":"PROCESSED","accountBalance":15000} gives showBalance(15000.0f,
        // CTools.getRP("15000", false)); any other status makes no view call, so the loading state
        // stays.
        subEcashBalance = dataManager.postEcashBalance(null, accountId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    try {
                        val json = JSONObject(response.data.toString())
                        // getString and getInt throw JSONException when a key is missing or not
                        // convertible, which routes to showFailedLoadBalance.
                        if (json.getString("status") == "PROCESSED") {
                            val amount = json.getInt("accountBalance")
                            mvpView?.showBalance(amount.toFloat(), CTools.getRP(amount.toString(), false))
                        }
                    } catch (e: JSONException) {
                        mvpView?.showFailedLoadBalance()
                        e.printStackTrace()
                    }
                }, Action1 { mvpView?.showFailedLoadBalance() })
    }

    fun getDokuWalletBalance(accountId: String) {
        mvpView?.showLoadingBalance()

        // The same lastBalance value feeds both the numeric and the formatted argument of
        // showBalance.
        subDokuBalance = dataManager.postRequestBalanceDoku(accountId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    mvpView?.showBalance(response.data.lastBalance.toFloat(), CTools.getRP(response.data.lastBalance, false))
                }, Action1 { mvpView?.showFailedLoadBalance() })
    }

    fun getKasproBalance(phone: String) {
        mvpView?.showLoadingBalance()

        // Only meta code 200 shows the balance; a null or other code makes no view call, leaving
        // the loading state shown.
        subDokuBalance = dataManager.postKasproBalance(phone)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    if (response.meta.code != null){
                        if (response.meta.code == 200) {
                            mvpView?.showBalance(response.data.balance.toFloat(), CTools.getRP(response.data.balance, false))
                        }
                    }
                }, Action1 { mvpView?.showFailedLoadBalance() })
    }

    // The review screen asks a wallet's balance under this name: a linked Doku Wallet has a saved
    // token, an e-cash account has none.
    fun loadDokuwallet(accountId: String, savedTokenId: String?) {
        // Both null and "" count as no saved token and go to the e-cash balance.
        if (savedTokenId.isNullOrEmpty()) {
            getEcashBalance(accountId)
        } else {
            getDokuWalletBalance(accountId)
        }
    }

    // The review screen asks for the Kaspro balance under this name, with the stored credential.
    fun loadKaspro(paymentCredential: String) {
        getKasproBalance(paymentCredential)
    }

    // Linking a Doku Wallet by phone, merchant code and PIN has no server call (neither
    // DataManager nor ApiV2Service offers one), so the request is reported as failed.
    fun postRequestPanDoku(phone: String, merchantCode: String, pin: String) {
        mvpView?.showError("Doku Wallet request is not available")
    }

    fun confirmPay(orderId: String, payWith: String, accountId: String) {
        mvpView?.showLoadingPay()
        // Only "dokuwallet" and "ecash" start a request; any other value leaves the pay loading
        // shown with no further callback.
        if (payWith == "dokuwallet") {
            subPay = dataManager.postPayDokuWalet(orderId, accountId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1 { response ->
                        val responseCode = response.data.responseCode
                        // Only responseCode "0000" counts as success; every other code is reported
                        // as insufficient balance.
                        if (responseCode != "0000"){
                            mvpView?.showError("Your Balance is not Enough")
                        }else{
                            mvpView?.showSuccess()
                        }
                    }, Action1 { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })

        } else if (payWith == "ecash") {
            // E-cash succeeds only on status "PROCESSED"; otherwise the server's description is
            // shown as the error.
            subPay = dataManager.postPayEcash(orderId, accountId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1 { response ->
                        if (response.data.status == "PROCESSED")
                            mvpView?.showSuccess()
                        else
                            mvpView?.showError(response.data.description)
                    }, Action1 { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })
        }

    }

    fun confirmPayKaspro(orderId: String, payWith: String, phone: String) {
        mvpView?.showLoadingPay()
        // Any response that arrives without error is treated as success; the body is not checked.
        if (payWith == "kaspro") {
            subPay = dataManager.postPayKaspro(orderId, phone)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1 {
                        mvpView?.showSuccess()
                    }, Action1 { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })
        }

    }

    fun getDraritoToken(
            paymentCredential: String,
            cardCvv: String,
            twoClick: Boolean,
            clientKey: String,
            grossAmount: String,
            secure: Boolean,
            paymentType: String
    ) {

        mvpView?.showLoadingPay()

        // The stored credential is first resolved to a savedTokenId, and flatMap feeds it into the
        // token request while still on IO; only the final result switches to the main thread, and
        // either failing stage reaches the error action.
        subDraritoToken = dataManager.getCreditCardToken(paymentCredential)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { response ->
                    dataManager.getDraritoToken(
                            response.data.savedTokenId,
                            cardCvv,
                            twoClick,
                            clientKey,
                            grossAmount,
                            secure,
                            paymentType)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    if (response.statusCode != null && response.statusCode == "411") {
                        // Status code "411" is treated as a failed card payment; any other result
                        // hands redirect_url, bank and tokenId to the view, and postDraritoPayment
                        // takes a token id and bank.
                        mvpView?.hideLoading()
                        mvpView?.showFailedPaymentCC()
                    } else {
                        mvpView?.hideLoading()
                        mvpView?.showWebview(
                                response.redirect_url,
                                response.bank,
                                response.tokenId)
                    }
                }, Action1 {
                    mvpView?.hideLoading()
                    mvpView?.showFailedPaymentCC()
                })
    }

    fun postDraritoPayment(orderId: String, tokenId: String, bank: String) {
        // Without an attached view nothing is sent and no polling starts.
        if (isViewAttached())
            // The payment response body is ignored; success only schedules the first status check
            // 10000 ms later on the handler.
            subDraritoPayment = dataManager.postDraritoPayment(
                    orderId,
                    tokenId,
                    bank)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1 { handler.postDelayed({ checkStatus(orderId) }, 10000) },
                            Action1 {
                                mvpView?.showFailedPaymentCC()
                            })
    }

    // Polls the payment status every 10 seconds until it is settled or declined
    internal fun checkStatus(orderId: String) {
        // This subscription is not stored, so an in-flight check is not cancelled by detachView;
        // only pending delayed checks are. Example: vtstate "DONE" with state 0 shows success,
        // state 2 shows the declined dialog, and state 0 without "DONE", state 1 or a null state
        // re-checks after 10 s, with no retry limit.
        dataManager.getDraritoStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->

                    try {
                        val state = response.data.state
                        val vtState = response.data.vtstate
                        // A null state is logged as "null".
                        Log.d("state > ", state.toString())
                        if (vtState == "DONE" && (state != null && state == 0)) {
                            mvpView?.showSuccess()
                        } else if (state == null || state != 2) {
                            handler.postDelayed({ checkStatus(orderId) }, 10000)
                        } else {
                            mvpView?.showDeclinedOrderDialog()
                        }
                    } catch (e: JSONException) {
                        mvpView?.showFailedPaymentCC()
                    }

                }, Action1 { mvpView?.showFailedPaymentCC() })

    }

    // A null id does nothing, not even the loading indicator.
    fun cancel(id: String?) {
        if (id != null) {
            mvpView?.showLoadingPay()
            subCancelOrder = dataManager.patchOrder(
                    id,
                    "cancel",
                    "User cancelled the order")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1 {
                        mvpView?.hideLoading()
                        mvpView?.navigateToCancelled()
                    },
                            Action1 {
                                mvpView?.hideLoading()
                                val error = NetworkError(it).appErrorMessage
                                // An error containing "Duplicate invoice" is treated as an already
                                // cancelled order, so the user is taken to the cancelled screen
                                // instead of seeing an error.
                                if (error.contains("Duplicate invoice")) {
                                    mvpView?.navigateToCancelled()
                                } else {
                                    mvpView?.showError(NetworkError(it).appErrorMessage)
                                }

                            })
        }
    }

    // Cancels only the balance loads; a running payment is unaffected.
    fun unsubscribeBalanceCall() {
        if (subEcashBalance != null)
            subEcashBalance?.unsubscribe()

        if (subDokuBalance != null)
            subDokuBalance?.unsubscribe()
    }

    // Besides the stored subscriptions, removeCallbacksAndMessages(null) clears every pending
    // delayed status check on the handler.
    override fun detachView() {
        super.detachView()
        if (subPay != null)
            subPay?.unsubscribe()
        if (subDokuBalance != null)
            subDokuBalance?.unsubscribe()
        if (subEcashBalance != null)
            subEcashBalance?.unsubscribe()
        if (subDraritoPayment != null)
            subDraritoPayment?.unsubscribe()
        if (subDraritoToken != null)
            subDraritoToken?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
    }

    fun confirmPayGopay(orderId: String) {
        mvpView?.showLoadingPay()
        // Success requires meta.message to equal "Payment Success" exactly; the view then gets the
        // response data and starts the Gopay check step.
        subPay = dataManager.postPayGopay(orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    if (response.meta.message == "Payment Success") {
                        mvpView?.showGopay(response.data)
                        mvpView?.showCheckGopay()
                    } else {
                        mvpView?.showError("Failed")
                    }
                }, Action1 { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })
    }

    fun checkStatusGopay(orderId: String) {
        dataManager.getDraritoStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    try {
                        val state = response.data.state
                        var vtState = response.data.vtstate
                        // Example: vtstate "DONE" with state 11 shows the check step again without
                        // scheduling another poll; state 0 shows success whatever vtstate is;
                        // state 2 is declined; state 11 without "DONE" or a null state re-checks
                        // after 10 s.
                        if (vtState == "DONE" && (state != null && state == 11)) {
                            mvpView?.showCheckGopay()
                        }else if (state==0){
                            mvpView?.showSuccess()
                        } else if (state == null || state != 2) {
                            handler.postDelayed({ checkStatusGopay(orderId) }, 10000)
                        } else {
                            mvpView?.showDeclinedOrderDialog()
                        }
                    } catch (e: JSONException) {
                        mvpView?.showError("Internal error occurred")
                    }
                }, Action1
                {

                    // A network error shows the message and ends polling, since nothing is
                    // rescheduled.
                    mvpView?.showError(NetworkError(it).appErrorMessage)
                })
    }

    fun confirmPayTcash(orderId: String) {
        mvpView?.showLoadingPay()
        // Only a data status code of 302 counts as success, passing the returned headers to the
        // view; any other code shows "Failed".
        subPay = dataManager.postPayTcash(orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 { response ->
                    if (response.data.statusCode ==(302)) {
                        mvpView?.showTcash(response.data.headers)
                    } else {
                        mvpView?.showError("Failed")
                    }
                }, Action1 { e -> mvpView?.showError(NetworkError(e).appErrorMessage) })
    }


}
