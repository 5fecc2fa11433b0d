/*
 * Fetches an order, or its delivery record, on an IO thread and hands results to the attached view
 * on the main thread. getOrderDetail routes the order to the declined, cancelled or normal display
 * by its status code, while getDeliveryDetail passes the response straight through. Both
 * subscriptions are kept so detachView can unsubscribe them and stop callbacks reaching a view
 * that has gone.
 */
package com.jalraro.foodgasm.feature.deliverygrab

import android.util.Log
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeliveryGrabPresenter @Inject constructor(val dataManager: DataManager) : BasePresenter<DeliveryGrabMvpView>() {

    var subOrderDetail: Subscription? = null
    var subDeliveryDetail: Subscription? = null

    fun getOrderDetail(orderId : String?) {
        // A null id makes no request and leaves the view untouched.
        if(orderId==null){
            return
        }
        subOrderDetail = dataManager
                .getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Status 2 goes to the declined display and 3 to the cancelled one.
                            // Any other value, or a missing data object, goes to the normal order
                            // display.
                            if (it?.data?.orderStatus == 2){
                                mvpView?.showDeclinedOrder(it.data)
                            }else if (it?.data?.orderStatus == 3){
                                mvpView?.showCancelledOrder(it.data)
                            }else{
                                mvpView?.showOrderDetail(it.data)

                            }

                         },
                        {
                            // The throwable is wrapped in NetworkError, and its appErrorMessage is
                            // what the view shows.
                            mvpView?.showError(NetworkError(it).appErrorMessage)
                        }
                )
    }

    fun getDeliveryDetail(refId: String?) {
        mvpView?.hideLoading()
        if(refId==null){
            mvpView?.hideLoading()
            return
        }

        subDeliveryDetail = dataManager
                .postGrabhubOrdetDetail(refId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        {
                            mvpView?.hideLoading()
                            mvpView?.showDeliveryDetail(data = it)
                        },
                        {
                            // Errors from this request are logged and not passed to the view.
                            Log.e("data", "data " + it.cause)
                            it.printStackTrace() }
                )
    }

    override fun detachView() {
        super.detachView()
        subOrderDetail?.unsubscribe()
        subDeliveryDetail?.unsubscribe()

    }
}
