/*
 * Contract for a view that shows a balance as loading, loaded or failed.
 */
package com.jalraro.foodgasm.activity.kaspro

import com.jalraro.foodgasm.feature.base.MvpView

interface KasproAccountMvpView: MvpView {

    fun showLoadingBalance()
    fun showBalance(balance: String)
    fun showFailedLoadBalance()

}
