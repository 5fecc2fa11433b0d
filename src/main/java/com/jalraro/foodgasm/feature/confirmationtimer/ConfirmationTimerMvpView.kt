/*
 * View contract through which the presenter hands each polled order detail to the screen.
 */
package com.jalraro.foodgasm.feature.confirmationtimer

import com.jalraro.foodgasm.feature.base.MvpView
import com.jalraro.foodgasm.model.OrderDetail

interface ConfirmationTimerMvpView : MvpView {
    fun showStatus(orderDetail: OrderDetail?)
}
