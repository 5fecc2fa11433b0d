/*
 * Callbacks the search-driver presenter calls on its screen: cancel progress and outcome, errors,
 * and the order and fleet status from each poll.
 */
package com.jalraro.foodgasm.feature.searchdriver

import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface SearchDriverMvpView : MvpView {

    fun navigateToCancelled()

    fun hideLoading()

    fun showError(appErrorMessage: String?)

    fun showLoadingCancel()

    fun showStatus(orderDetail: OrderDetail?)

    fun showDeliveryStatus(data: OrderFleet?)

}
