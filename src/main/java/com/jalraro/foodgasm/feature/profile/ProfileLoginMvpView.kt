/*
 * Routing callbacks the presenter calls once a social registration attempt returns.
 */
package com.jalraro.foodgasm.feature.profile

import com.jalraro.foodgasm.feature.base.LeMvpView
import com.jalraro.foodgasm.model.Register

interface ProfileLoginMvpView : LeMvpView {

    fun moveToMain(register: Register?)

    fun moveToRegister(register: Register?)
}
