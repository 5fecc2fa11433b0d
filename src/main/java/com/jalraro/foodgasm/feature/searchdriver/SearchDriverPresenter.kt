/*
 * Backs the search-driver screen with three requests through DataManager. Each request runs on the
 * io scheduler and delivers its result on the main thread. A successful order-detail fetch starts
 * the fleet delivery check with the order's ref id and resto id, and then passes the detail to the
 * view. Each request keeps its Subscription in a field so detachView can unsubscribe it. A new
 * call overwrites that field, so only the latest request of each kind is held. Poll failures are
 * dropped, while cancel failures reach the view as a NetworkError message.
 */
package com.jalraro.foodgasm.feature.searchdriver

import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.model.ApiResponse
import com.jalraro.foodgasm.model.Order
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.rest.NetworkError

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SearchDriverPresenter @Inject
constructor(val dataManager: DataManager) : BasePresenter<SearchDriverMvpView>()
{
    // One handle per request kind, so that detachView can stop any request still in flight.
    var subCancelOrder: Subscription? = null
    var subOrderDetail: Subscription? = null
    var subDeliveryDetail: Subscription? = null

    fun checkStatusOrder(id : String) {
        checkViewAttached()

        subOrderDetail = dataManager.getOrderDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ApiResponse<OrderDetail>> {
                override fun call(response : ApiResponse<OrderDetail>) {
                    // The delivery check starts before the view sees the detail. If refId is null,
                    // checkStatusDelivery returns at once.
                    checkStatusDelivery(response.data.deliveryPayload.refId,
                    response.data.resto.id)

                    // The view uses this only while no search start time is saved, to store the
                    // accepted time.
                    mvpView?.showStatus(response.data)
                }
            }, object : Action1<Throwable> {
                override fun call(e : Throwable) {
                    // errors are ignored, the status is polled again
                }
            })
    }

    fun cancel(id : String?)
    {
        // A null id does nothing at all, not even the loading dialog.
        if (id != null) {
            mvpView?.showLoadingCancel()

        // Sends the cancel action with a fixed reason text. Only a success path leads to the
        // cancelled screen.
        subCancelOrder = dataManager.patchOrder(id, "cancel", "User cancelled the order")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Order>{
                override fun call(order: Order)
                {
                    mvpView?.hideLoading()
                    // navigateToCancelled also hides the loading dialog, so the earlier
                    // hideLoading call is repeated harmlessly.
                    mvpView?.navigateToCancelled()
                }
            }, object : Action1<Throwable>{
                override fun call(e: Throwable)
                {
                    mvpView?.hideLoading()
                    // NetworkError turns the throwable into the text shown in the alert.
                    mvpView?.showError(NetworkError(e).appErrorMessage)
                }
            })
        }
    }

    // The view is detached first, then each stored request is unsubscribed, so no callback reaches
    // a destroyed activity.
    override fun detachView()
    {
        super.detachView()
        if (subCancelOrder != null)
        {
            subCancelOrder?.unsubscribe()
        }
        if (subOrderDetail != null)
        {
            subOrderDetail?.unsubscribe()
        }
        if (subDeliveryDetail != null) {
            subDeliveryDetail?.unsubscribe()
        }
    }

    fun checkStatusDelivery(refId : String?, restoId : String) {
        // Without a ref id there is no fleet order to look up yet, so the next 15-second poll
        // tries again.
        if (refId == null) return
        subDeliveryDetail = dataManager.postFleethubOrdetDetail(refId, restoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<ApiResponse<OrderFleet>?>{
                override fun call(response: ApiResponse<OrderFleet>?) {
                    // A null response passes null on, and the view ignores it.
                    mvpView?.showDeliveryStatus(response?.data)
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    // errors are ignored, the status is polled again
                }
            })
    }
}
