/*
 * Contract a delivery screen implements so its presenter can toggle a loading indicator and
 * deliver order, fleet, Grab or error results. All data parameters are nullable.
 */
package com.jalraro.foodgasm.feature.delivery

import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.data.model.grab.GrabResponse
import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface DeliveryMvpView : MvpView {
    fun showLoading()
    fun hideLoading()

    fun showDeliveryDetail(data: OrderFleet?)

    fun showDeliveryDetailGrab(data: GrabResponse?)

    /**
     * The presenter calls exactly one of these three per order-detail response, chosen by the
     * order's status.
     */
    fun showOrderDetail(data: OrderDetail?)
    fun showCancelledOrder(data: OrderDetail?)
    fun showDeclinedOrder(data: OrderDetail?)

    fun showError(appErrorMessage: String?)
}
