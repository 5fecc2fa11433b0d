/*
 * Lists what a payment presenter can ask its screen to show: order detail, balance loading and
 * failure, provider-specific payment steps such as webview redirects and CVV entry, errors and
 * success. It can also send the screen to the cancelled-order view.
 */
package com.jalraro.foodgasm.feature.pay

import com.jalraro.foodgasm.data.model.tcash.Headers
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay
import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface PayMvpView : MvpView {

    fun showDetail(data: OrderDetail?)
    fun showBalance(lastBalance: String?)
    fun showGopay(data: ResponseGopay)
    fun showWebview(redirect_url: String?, bank: String?, tokenId: String?)
    fun showDeclinedOrderDialog()
    fun navigateToCancelled()
    fun showTcash(data: Headers?)
    fun showInputCvv()
    fun showCheckGopay()
    fun showLoadingPay()
    fun showLoadingBalance()
    fun showFailedLoadBalance()
    fun showError(appErrorMessage: String?)
    fun showSuccess()
    fun hideLoading()
}
