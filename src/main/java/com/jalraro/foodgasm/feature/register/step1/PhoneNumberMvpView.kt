/*
 * View contract for the phone step, whose showSuccess receives the verification response that
 * carries the token.
 */
package com.jalraro.foodgasm.feature.register.step1

import com.jalraro.foodgasm.feature.base.LeMvpView
import com.jalraro.foodgasm.model.ReqPhoneVerify

interface PhoneNumberMvpView : LeMvpView{
    fun showSuccess(data: ReqPhoneVerify)
}
