/*
 * Runs the screen shown when an order has no driver. It checks the order status, cancels the
 * order, or retries the driver search through either postRetryDelivery or postCreateOrderGrab.
 * Each request runs on the IO scheduler and reports back on the main thread through null-safe
 * mvpView calls, so a detached view just receives nothing. Subscriptions are held in fields so
 * that detachView can end them.
 */
package com.jalraro.foodgasm.feature.nodriver

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class NoDriverPresenter @Inject constructor(
    val dataManager: DataManager   ) : BasePresenter<NoDriverMvpView>() {

    var subOrderDetail: Subscription? = null
    var subCancelOrder: Subscription? = null
    var subRetrySearch: Subscription? = null

    fun checkStatusOrder(id: String) {

        // Only the status check calls checkViewAttached. The other methods rely on null-safe
        // mvpView access instead.
        checkViewAttached()

        subOrderDetail = dataManager.getOrderDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.showStatus(response.data)
            }, Action1 {
                // errors while checking the status are ignored
            })
    }

    fun cancel(id: String?) {

        // A null id does nothing at all, so no loading indicator is shown.
        if (id != null) {
            mvpView?.showLoading()
            subCancelOrder = dataManager.patchOrder(id, "cancel", "User cancelled the order")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    mvpView?.hideLoading()
                    mvpView?.showRefundMessage("Transaction was refunded successfully")

                }, { e ->

                    mvpView?.hideLoading()
                    // If the app error message contains "Duplicate invoice", the order is treated
                    // as already cancelled and the view navigates to the cancelled screen. Any
                    // other error message is shown to the user.
                    if (NetworkError(e).getAppErrorMessage().contains("Duplicate invoice"))
                        mvpView?.navigateToCancelled()
                    else
                        mvpView?.showError(NetworkError(e).getAppErrorMessage())

                })
        }
    }

    fun trySearchDriver(refId: String, restoId: String, vendor: String) {
        mvpView?.showLoading()
        // Shares subRetrySearch with trySearchDriverGrab, so the field holds only the most recent
        // retry.
        subRetrySearch = dataManager.postRetryDelivery(refId, restoId, vendor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    mvpView?.showSearchDriver()
                    mvpView?.hideLoading()
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(NetworkError(e).getAppErrorMessage())
                })
    }

    fun trySearchDriverGrab(orderId: String,refId: String) {
        mvpView?.showLoading()
        // Because this is a safe-call chain, a null from postCreateOrderGrab leaves subRetrySearch
        // null. Neither callback then runs, so the loading indicator stays visible.
        subRetrySearch = dataManager.postCreateOrderGrab(orderId, refId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Action1
        {
            mvpView?.showSearchDriver()
            mvpView?.hideLoading()
        }, Action1 {e ->
            mvpView?.hideLoading()
            mvpView?.showError(NetworkError(e).getAppErrorMessage())
            e.printStackTrace()
        } )
    }



    /**
     * Unsubscribing after super.detachView stops any pending callbacks from the three requests.
     */
    override fun detachView() {
        super.detachView()
        subCancelOrder?.unsubscribe()
        subOrderDetail?.unsubscribe()
        subRetrySearch?.unsubscribe()
    }
}
