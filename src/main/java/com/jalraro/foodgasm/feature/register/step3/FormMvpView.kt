/*
 * View callbacks FormPresenter needs beyond the base view contract.
 */
package com.jalraro.foodgasm.feature.register.step3

import com.jalraro.foodgasm.feature.base.LeMvpView
import com.jalraro.foodgasm.model.Register

interface FormMvpView : LeMvpView {
    fun navigateToMain()
    fun saveToken(apiResponse: Register?)
    fun showSuccess()
}
