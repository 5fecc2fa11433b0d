/*
 * Declares the callbacks a review-order screen implements so its presenter can drive the payment
 * flow: loading and error states, balance display, success, and hand-offs to Tcash, Gopay or a
 * webview redirect.
 */
package com.jalraro.foodgasm.feature.revieworder

import com.jalraro.foodgasm.data.model.tcash.Headers
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay
import com.jalraro.foodgasm.feature.base.MvpView

interface ReviewOrderType2MvpView : MvpView
{
    fun navigateToCancelled()

    fun showDeclinedOrderDialog()

    fun showError(s: String)

    fun showLoadingPay()

    fun hideLoading()

    fun showFailedPaymentCC()

    fun showTcash(data: Headers?)

    fun showGopay(data: ResponseGopay)

    fun showWebview(redirect_url : String?, bank : String? , tokenId : String?)

    fun showBalance(balance: Float, rp: String?)

    fun showLoadingBalance()

    fun showFailedLoadBalance()

    fun showSuccess()

    fun showCheckGopay()
}
