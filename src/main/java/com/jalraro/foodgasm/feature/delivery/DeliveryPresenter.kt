/*
 * Loads an order's detail and its delivery tracking through DataManager and pushes the results to
 * the attached DeliveryMvpView. Each request runs on the io scheduler and is observed on the
 * Android main thread. Its Subscription is kept in a field so that detachView can unsubscribe it.
 * Order detail picks a view method by status, while the two delivery loaders differ in backend and
 * in how they handle errors.
 */
package com.jalraro.foodgasm.feature.delivery

import android.util.Log
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeliveryPresenter @Inject constructor(
        val dataManager: DataManager
) : BasePresenter<DeliveryMvpView>() {

    var subOrderDetail: Subscription? = null
    /**
     * Shared by getDeliveryDetail and getDeliveryDetailGrab, so starting one overwrites the stored
     * handle of the other, and detachView unsubscribes only the last one stored.
     */
    var subDeliveryDetail: Subscription? = null

    fun getOrderDetail(orderId: String?) {
        // A null id sends no request and gives the view no callback at all.
        if (orderId == null)
            return

        subOrderDetail = dataManager.getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->  //success
                            // status 2: declined by the restaurant, status 3: cancelled
                            if (response?.data?.orderStatus == 2) {
                                mvpView?.showDeclinedOrder(response.data)
                            } else if (response?.data?.orderStatus == 3) {
                                mvpView?.showCancelledOrder(response.data)
                            } else {
                                // Any other status, or null data, lands here; for example,
                                // orderStatus 1 calls showOrderDetail.
                                mvpView?.showOrderDetail(response.data)
                            }
                        },
                        { error ->  //error
                            mvpView?.showError(NetworkError(error).appErrorMessage)
                        }
                )//subscribe
    }

    /**
     * Get Delivery Detail
     */
    fun getDeliveryDetail(refId: String?, resto: String) {
        // Hides the loading indicator even though no request is made.
        if (refId == null) {
            mvpView?.hideLoading()
            return
        }
        // On failure only hideLoading runs, so unlike getOrderDetail the view is never sent an
        // error message.
        subDeliveryDetail = dataManager.postFleethubOrdetDetail(refId, resto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> //success
                    mvpView?.hideLoading()
                    mvpView?.showDeliveryDetail(response?.data)
                },
                        { error ->  //error
                            mvpView?.hideLoading()
                        }
                )//subscribe
    }

    /**
     * Get Delivery Detail
     */
    fun getDeliveryDetailGrab(refId: String?) {
        // The loading indicator is hidden at entry, before the request has started.
        mvpView?.hideLoading()
        if (refId == null) {
            mvpView?.hideLoading()
            return
        }
        // The call chain is null-safe, so if DataManager returns null nothing is subscribed and
        // subDeliveryDetail becomes null. Errors are only logged.
        subDeliveryDetail = dataManager.postGrabhubOrdetDetail(refId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response -> //success
                    mvpView?.hideLoading()
                    // Passes the whole response, not its data field as the fleet variant does.
                    mvpView?.showDeliveryDetailGrab(response)
                },
                        { error ->  //error
                            Log.e("data", "data "+error.cause)
                            error.printStackTrace()
                        }
                )//subscribe
    }

    /**
     * Unsubscribing both requests stops pending callbacks from reaching a view that is being torn
     * down.
     */
    override fun detachView() {
        super.detachView()
        subOrderDetail?.unsubscribe()
        subDeliveryDetail?.unsubscribe()
    }
}
