package com.jalraro.foodgasm.feature.register.step2

import com.jalraro.foodgasm.feature.base.LeMvpView

/**
 * View contract for the code step; its showSuccess takes no response data.
 */
interface VerificationPhoneMvpView : LeMvpView {
	fun showSuccess()
}
