/*
 * Shows a two-minute countdown ring while a driver is searched for one order, polls every 15
 * seconds, and sends the user on to the no-driver, delivery or cancelled screen. The search start
 * time comes from OrderStatusUtils, or from now if none is stored. The first status poll saves the
 * server's accepted time and restarts both loops from it. The ring loop and the poll loop share
 * one handler, so a single removeCallbacksAndMessages(null) stops both. Cancelling goes through a
 * confirm dialog to presenter.cancel, which answers through showLoadingCancel, hideLoading,
 * navigateToCancelled or showError.
 */
package com.jalraro.foodgasm.feature.searchdriver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.data.model.fleet.OrderFleet
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity
import com.jalraro.foodgasm.feature.nodriver.NoDriverActivity
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils
import com.jalraro.foodgasm.widget.HoloCircleSeekBar

import javax.inject.Inject

class SearchDriverActivty : BaseActivity(), SearchDriverMvpView
{
    @Inject
    lateinit var presenter: SearchDriverPresenter
    // Read from the intent extras. When it is null, the dialog's cancel, each poll and every
    // navigation step are skipped, but the loops still run.
    var orderId: String? = null
    // Seconds already elapsed in the search. The ring is drawn from this value, which counts up to
    // max.
    var timer: Float = 0.toFloat()
    // Created while the activity is constructed, so it posts to the main thread. Both loops run on
    // it.
    val handler = Handler()
    // Ring limit in seconds. It must match the 2*60*1000 ms window in initTimer, or the ring and
    // the redirect disagree.
    val max = 120.0f;

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_driver)
        applicationComponent.inject(this)
        presenter.attachView(this)
        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)

        findViewById<TextView>(R.id.text_cancel_order).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                MaterialDialog.Builder(mActivity)
                    .content("Are you sure want to cancel this order?")
                    .positiveText("Yes")
                    .negativeText("No")
                    .onPositive(object : MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            // Only the Yes button cancels. The presenter then shows progress and
                            // reports back through navigateToCancelled or showError.
                            this@SearchDriverActivty.orderId?.let { presenter.cancel(it) }

                        }
                    })
                    .onNegative(object : MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            dialog.dismiss()
                        }
                    })
                    .show()
            }
        })

        initTimer()
    }

    override fun onDestroy()
    {
        super.onDestroy()
        presenter.detachView()
    }

    private fun initTimer() {
        val context : Context = this
        // Uses the stored search start time, or now when none is saved yet, which gives the full
        // two minutes.
        val startDate = FoodgasmDateUtil.getMilisDate(if (TextUtils.isEmpty(OrderStatusUtils.getStartSearchDriverTime(context))) FoodgasmDateUtil.getTimestampNowGmt() else OrderStatusUtils.getStartSearchDriverTime(context))
        val endDate = FoodgasmDateUtil.getMilisDate(FoodgasmDateUtil.getTimestampNowGmt())
        val endTimer = startDate + 2*60*1000  //2 menit
        // When the window has already passed, for example when the screen reopens late, the user
        // goes straight to no-driver and no loop is started.
        if (endDate > endTimer) {
            OrderStatusUtils.saveOrderStatusNoDriver(context)
            orderId?.let { NoDriverActivity.start(context, it) }
        } else {
            // Remaining seconds. For example, a start 30 s ago gives endTimer - endDate = 90000
            // ms, so 90 is passed, and setupTimer turns that into timer = 30.
            setupTimer((endTimer - endDate) / 1000)
            autoCheckStatusOrder()
        }
    }

    // Posts at once, then reschedules itself every 15 s until the activity is destroyed.
    private fun autoCheckStatusOrder() {
        val runnable = object : Runnable {
            override fun run() {
                // The isDestroyed check ends the loop, because the handler still holds this
                // runnable after onDestroy.
                if (isDestroyed) return
                orderId?.let {
                    presenter.checkStatusOrder(it)
                }
                handler.postDelayed(this, (15*1000).toLong())
            }
        }
        handler.post(runnable)
    }

    private fun setupTimer(startingPoint : Long) {
        // Turns the remaining seconds into elapsed seconds: 120 - 90 = 30.
        timer = 2*60f - startingPoint
        val picker = findViewById<HoloCircleSeekBar>(R.id.picker)
        // The ring only displays progress, so dragging it is disabled.
        picker.setEnable(false)
        val runnable = object : Runnable {
            override fun run() {
                if (isDestroyed) return
                findViewById<HoloCircleSeekBar>(R.id.picker).setValue(timer)
                // Ticks once a second. From 30 it takes 90 ticks, and at 120 the full ring is
                // drawn before no-driver is saved and opened.
                if (timer < max) {
                    timer++
                    handler.postDelayed(this, 1000)
                } else {
                    OrderStatusUtils.saveOrderStatusNoDriver(this@SearchDriverActivty)
                    orderId?.let { NoDriverActivity.start(this@SearchDriverActivty, it) }
                }
            }
        }
        handler.post(runnable)
    }

    override fun showStatus(orderDetail: OrderDetail?) {
        val context : Context = this
        // Runs only while no start time is stored. Once a time is saved, later polls leave the
        // timer alone.
        if (TextUtils.isEmpty(OrderStatusUtils.getStartSearchDriverTime(context))) {
            val startTime = orderDetail?.deliveryPayload?.acceptedTime
            OrderStatusUtils.saveStartSearchDriverTime(context, startTime)
            // The running ring and poll loops stop, so the restart does not count twice.
            handler.removeCallbacksAndMessages(null)
            // Recomputes the window from the accepted time. If that time is already more than two
            // minutes old, this goes straight to no-driver.
            initTimer()
        }
    }

    override fun showLoadingCancel()
    {
        // The dialog cannot be dismissed and shows an indeterminate spinner until hideLoading or
        // showError closes it.
        progressDialog = MaterialDialog.Builder(this)
            .content("Loading...")
            .cancelable(false)
            .progress(true, 0)
            .build()
        progressDialog.show()
    }

    override fun hideLoading()
    {
        progressDialog?.dismiss()
    }

    override fun navigateToCancelled()
    {
        hideLoading()
        // Clears the saved order state before leaving, so the order is no longer treated as
        // searching.
        OrderStatusUtils.saveOrderStatusNoOrder(this)
        val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
        intent.putExtra("FLAG", 7)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to this
        // search screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderId)
        intent.putExtra("bookingTime", "bookingTime")
        intent.putExtra("bookingDay", "bookingDay")
        intent.putExtra("bookingCode", "bookingCode")
        intent.putExtra("isTakeAway", "isTakeAway")
        intent.putExtra("restoName", "restoName")
        startActivity(intent)
    }

    override fun showError(appErrorMessage: String?)
    {
        progressDialog?.dismiss()
        showAlertDialog("Alert", appErrorMessage)
    }

    override fun showDeliveryStatus(data: OrderFleet?) {
        val context: Context = this
        val status = data?.statusId
        // Status 3 leads to no-driver, and 4, 6, 7, 8 or 9 leads to delivery. Any other value,
        // including null, does nothing, and polling continues.
        if (status == 3) { //no driver
            OrderStatusUtils.saveOrderStatusNoDriver(context)
            orderId?.let { NoDriverActivity.start(context, it) }
        } else if (status == 4 || status == 6 || status == 7 || status == 8 || status == 9) {  //driver found
            OrderStatusUtils.saveOrderStatusDriverFound(context)
            orderId?.let { DeliveryActivity.start(context, it) }
        }
    }

    companion object
    {
        private val EXTRA_ORDER_ID = "SearchDriverActivty.EXTRA_ORDER_ID"

        fun start(context: Context, orderId: String){
            val intent = Intent(context, SearchDriverActivty::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            // This screen becomes the root of a fresh task, dropping whatever screens were open
            // before.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
