/*
 * Lists the callbacks the no-driver presenter uses to show progress, errors, refunds and order
 * status, and to leave the screen.
 */
package com.jalraro.foodgasm.feature.nodriver

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface NoDriverMvpView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showError(appErrorMessage: String?)
    fun showRefundMessage(message: String)
    fun showSearchDriver()
    fun navigateToCancelled()
    fun showStatus(orderDetail: OrderDetail?)
}
