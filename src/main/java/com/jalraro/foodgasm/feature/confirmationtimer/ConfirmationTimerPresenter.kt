/*
 * Fetches one order's detail on an IO thread and delivers it on the main thread to the attached
 * view's showStatus. Detaching cancels the latest request. The activity drives the polling by
 * calling checkStatusOrder repeatedly.
 */
package com.jalraro.foodgasm.feature.confirmationtimer

import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager

import javax.inject.Inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ConfirmationTimerPresenter @Inject constructor(
        val dataManager: DataManager
) : BasePresenter<ConfirmationTimerMvpView>() {

    /**
     * Holds only the most recent request, because each checkStatusOrder call overwrites it.
     */
    var subOrderDetail: Subscription? = null

    fun checkStatusOrder(id: String) {
        checkViewAttached()
        subOrderDetail = dataManager.getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.apply {
                        showStatus(response.data)
                    }
                }, {})
    }

    override fun detachView() {
        super.detachView()
        subOrderDetail?.unsubscribe()
    }
}
