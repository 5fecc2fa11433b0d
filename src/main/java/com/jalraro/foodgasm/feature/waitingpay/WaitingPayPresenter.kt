/*
 * Drives the waiting-for-payment screen. It loads the order detail, lets the user cancel the
 * order, and polls the payment status every 10 seconds until a final state comes back. Each
 * request's Subscription is kept in a field, and the polling timer runs on a shared Handler. This
 * lets detachView stop both in-flight requests and any poll that is still queued.
 */
package com.jalraro.foodgasm.feature.waitingpay

import android.os.Handler
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.rest.NetworkError
import org.json.JSONException
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class WaitingPayPresenter @Inject constructor(
        val dataManager: DataManager
) : BasePresenter<WaitingPayMpvView>() {

  /**
   * Held only so detachView can unsubscribe. A second call overwrites the reference.
   */
  var subOrderDetail: Subscription? = null
  var subCancelOrder: Subscription? = null
  private var subStatusGopay: Subscription? = null

  /**
   * A null id does nothing: no loading indicator and no request.
   */
  fun cancel(id: String?) {
    if (id != null) {
      mvpView?.showLoading()
      subCancelOrder = dataManager.patchOrder(id, "cancel", "User cancelled the order")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            order ->
            mvpView?.hideLoading()
            mvpView?.navigateToCancelled()
          }, { error ->
            mvpView?.hideLoading()
            // NetworkError turns the throwable into a user-facing message.
            mvpView?.showError(NetworkError(error).appErrorMessage)
          })
    }
  }

  /**
   * Loads the order whose payment this screen waits for.
   */
  fun getOrderDetail(id: String) {
    subOrderDetail = dataManager.getOrderDetail(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          mvpView?.showDetail(response.data)
        }, { error ->
          mvpView?.showError(NetworkError(error).appErrorMessage)
        })
  }

  /**
   * Handler() binds to the Looper of the thread that constructs the presenter. The delayed
   * re-polls run there.
   */
  val handler = Handler()

  fun checkStatusGopay(orderId: String) {
    // Each poll, including ones scheduled by the handler, replaces subStatusGopay, so detachView
    // only sees the latest one.
    subStatusGopay = dataManager.getDraritoStatus(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({apiResponse ->
          try {
            val state = apiResponse.data.state
            val vtstate = apiResponse.data.vtstate

            // State 4 counts only when vtstate is "DONE". For example, state 4 with any other
            // vtstate falls through to the else branch and polls again.
            if (vtstate == "DONE" && state != null && state == 4) {
              mvpView?.showCheckGopay()
            } else if (state != null && state == 1) {
              // status 1 is success
              mvpView?.showSuccess()
            } else if (state != null && state == 2) {
              // status 2 is declined
              mvpView?.showDeclinedOrderDialog()
            } else {
              // Any other result, including a null state, re-polls after 10000 ms. This repeats
              // until state 1, 2 or 4 with "DONE" arrives, or detachView clears the queue.
              handler.postDelayed({
                checkStatusGopay(orderId)
              }, 10000)
            }
          } catch (ex: JSONException) {
            mvpView?.showError("Internal error occurred")
          }
        }, {error ->
          mvpView?.showError(NetworkError(error).appErrorMessage)
        })
  }

  override fun detachView() {
    super.detachView()
    // Removing queued callbacks first keeps a pending poll from starting a new request after the
    // view is gone.
    handler.removeCallbacksAndMessages(null)
    subStatusGopay?.unsubscribe()
    if (subCancelOrder != null) {
      subCancelOrder!!.unsubscribe()
    }
    if (subOrderDetail != null) {
      subOrderDetail!!.unsubscribe()
    }
  }

}
