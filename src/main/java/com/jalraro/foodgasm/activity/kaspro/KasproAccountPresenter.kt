/*
 * Fetches a Kaspro balance for a phone number and moves the attached view through loading, success
 * or failure. getKasproBalance signals loading first, runs the DataManager request on the IO
 * scheduler and delivers the result on the Android main thread. A meta code of 200 shows the
 * formatted balance; other codes and stream errors both end in showFailedLoadBalance. View calls
 * use ?. so they are skipped when no view is attached.
 */
package com.jalraro.foodgasm.activity.kaspro

import android.os.Handler
import com.jalraro.foodgasm.feature.base.BasePresenter
import com.jalraro.foodgasm.feature.data.DataManager
import com.jalraro.foodgasm.model.KasproBalanceResponse
import com.jalraro.foodgasm.utils.CTools
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KasproAccountPresenter @Inject constructor(val dataManager: DataManager):
        BasePresenter<KasproAccountMvpView>() {

    /**
     * Holds only the most recent request's subscription, which detachView cancels.
     */
    var subDokuBalance: Subscription? = null
    val handler = Handler()

    fun getKasproBalance(phone: String) {

        mvpView?.showLoadingBalance()

        subDokuBalance = dataManager.postKasproBalance(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    val meta = response.meta
                    val code = meta.code

                    // Meta code 200 shows the balance; any other code reports a failed load
                    // after showLoadingBalance.
                    when (code) {
                        200 -> {
                            // The data field is cast to KasproBalanceResponse; in RxJava 1 an
                            // exception thrown here is routed to the error callback below.
                            mvpView?.showBalance(CTools.getRP((response.data as KasproBalanceResponse).balance, false))
                        }
                        else -> {
                            mvpView?.showFailedLoadBalance()
                        }
                    }

                }, { _ ->
                    mvpView?.showFailedLoadBalance()
                })
    }

    override fun detachView() {
        super.detachView()
        // Cancels the pending request so its callbacks stop reaching the presenter.
        subDokuBalance?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
    }

}
