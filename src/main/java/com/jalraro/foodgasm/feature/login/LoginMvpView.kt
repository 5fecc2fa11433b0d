/*
 * The callbacks that LoginPresenter uses to report loading state, failure, or the received
 * AccessToken.
 */
package com.jalraro.foodgasm.feature.login

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.AccessToken

interface LoginMvpView : MvpView {
    fun showError(strMessage: String)

    fun showLoading(isShow: Boolean)

    fun showSuccess(accessToken: AccessToken)
}
