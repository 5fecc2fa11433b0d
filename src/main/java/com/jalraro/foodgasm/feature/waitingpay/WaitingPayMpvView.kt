/*
 * Callbacks the waiting-payment presenter drives on its view: loading, errors, loaded order
 * detail, payment checks and outcome screens.
 */
package com.jalraro.foodgasm.feature.waitingpay

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface WaitingPayMpvView : MvpView {
    fun showLoading()
    fun hideLoading()

    fun showError(appErrorMessage: String?)
    fun showSuccess()
    fun navigateToCancelled()
    fun showCheckGopay()
    fun showDeclinedOrderDialog()
    fun showDetail(orderDetail: OrderDetail?)
}
