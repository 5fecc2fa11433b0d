/*
 * Contract the delivery presenter drives: loading toggles, an error message, one of three order
 * displays chosen by status code, and the delivery record.
 */
package com.jalraro.foodgasm.feature.deliverygrab

import com.jalraro.foodgasm.data.model.grab.GrabResponse
import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface DeliveryGrabMvpView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showError(appErrorMessage: String?)

    fun showOrderDetail(data: OrderDetail?)

    fun showDeclinedOrder(data: OrderDetail?)

    fun showCancelledOrder(data: OrderDetail?)

    fun showDeliveryDetail(data: GrabResponse?)

}
