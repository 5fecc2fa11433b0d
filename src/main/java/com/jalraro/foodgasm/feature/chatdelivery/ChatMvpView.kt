/*
 * Callbacks ChatPresenter uses to drive the chat screen: posting and refresh progress, the message
 * list, a newly sent message, and errors.
 */
package com.jalraro.foodgasm.feature.chatdelivery

import com.jalraro.foodgasm.data.model.fleet.MessageFleet
import com.jalraro.foodgasm.feature.base.MvpView

interface ChatMvpView: MvpView {
    fun showMessageLoading(isShow : Boolean)
    fun showSuccessPostMessage(data : MessageFleet)
    fun showError(message: String)

    fun showMessages(data : List<MessageFleet>)
    fun showRefreshLoading(isShow: Boolean)
}
