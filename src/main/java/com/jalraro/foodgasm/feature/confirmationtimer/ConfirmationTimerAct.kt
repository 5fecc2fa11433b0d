/*
 * Shows a countdown dial while an order waits for confirmation, and polls the server for the
 * order's status until the order is settled or time runs out. onCreate reads the order id and
 * delivery flag from the intent and works out how much of the 480-second window is left from the
 * stored creation time. If the window has already passed, it clears the order status and goes to
 * the main screen. Otherwise it starts two runnables on one shared Handler: a one-second dial tick
 * and a 15-second status poll. Poll results come back through showStatus, which saves a new local
 * order status and opens the next screen according to the status code.
 */
package com.jalraro.foodgasm.feature.confirmationtimer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.activity.ReorderAct
import com.jalraro.foodgasm.feature.pay.PayActivity
import com.jalraro.foodgasm.feature.searchdriver.SearchDriverActivty
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.service.GCMService
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils
import com.jalraro.foodgasm.utils.SPManager
import com.jalraro.foodgasm.widget.HoloCircleSeekBar

import javax.inject.Inject

class ConfirmationTimerAct : BaseActivity(), ConfirmationTimerMvpView {

    val handler = Handler()
    /**
     * Elapsed seconds shown on the dial; it counts up from its start value toward max.
     */
    var timer: Float = 0.toFloat()
    /**
     * End value of the dial. setupTimer and onCreate also use the literal 480, so all three must
     * change together.
     */
    val max = 480f
    var orderId: String? = null
    var isDelivery = false

    @Inject
    lateinit var presenter: ConfirmationTimerPresenter

    override fun getToolbarTitle(): Int {
        return R.string.order_process
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmation_timer)
        setToolbar(false)

        getApplicationComponent().inject(this)
        presenter.attachView(this)

        // Both extras are required: the !! throws if the activity is launched without extras.
        orderId = intent.extras!!.getString(EXTRA_ORDER_ID)
        isDelivery = intent.extras!!.getBoolean(EXTRA_ORDER_IS_DELIVERY)

        if (isDelivery) {
            (findViewById<View>(R.id.text_step1) as TextView).setText(R.string.order)
            (findViewById<View>(R.id.text_step2) as TextView).setText(R.string.pay)
            (findViewById<View>(R.id.text_step3) as TextView).setText(R.string.confirmation)
            (findViewById<View>(R.id.imgStepbar) as ImageView).setImageResource(R.mipmap.img_stepbar5)
            (findViewById<View>(R.id.text_step3) as TextView).setTextColor(
                    ContextCompat.getColor(this, android.R.color.white)
            )
        }

        // The creation time comes from shared preferences, so it must already be saved under
        // "ORDER_CREATED_TIME" before this screen opens.
        val milis = FoodgasmDateUtil.getMilisDate(SPManager.getString(mActivity, "ORDER_CREATED_TIME"))
        val milisNow = FoodgasmDateUtil.getMilisDate(FoodgasmDateUtil.getTimestampNow())

        // The order waits for confirmation at most 480 seconds after it was created
        val milisMax = milis + (480 * 1000)
        if (milisNow > milisMax) {
            OrderStatusUtils.saveOrderStatusNoOrder(this)
            MainAct.start(this)
        } else {
            // Integer division drops any part-second. For example, if the order was created at
            // 10:00:00 and it is now 10:03:20, milisMax is 10:08:00, so 280 seconds remain.
            val timerSecond = (milisMax - milisNow) / 1_000
    
            setupTimer(timerSecond)
            // Polling starts only while the window is still open; the expired branch starts
            // neither runnable.
            autoCheckStatusOrder()
        }

        // statusBarColor exists only from API 21, so the transparent, draw-behind status bar is
        // applied only there.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The first check runs at once through post, and the runnable then reposts itself every 15
     * seconds whatever the result. Each call starts a new asynchronous request in the presenter.
     */
    private fun autoCheckStatusOrder() {
        val checkRunnable = object : Runnable {
            override fun run() {
                // Once the activity is destroyed, the runnable returns without reposting, which
                // ends the loop; onDestroy does not remove Handler callbacks.
                if (isDestroyed) return
                orderId?.let {
                    presenter.checkStatusOrder(it)
                }
                // The runnable reposts even when orderId is null, so it keeps running without
                // sending any request.
                handler.postDelayed(this, 15000)
            }
        }
        handler.post(checkRunnable)
    }

    /**
     * startingPoint is the number of seconds remaining; it is turned into seconds elapsed. With
     * 280 remaining, timer starts at 200 and ticks up to 480, which takes about 280 seconds.
     */
    private fun setupTimer(startingPoint: Long) {
        timer = 480f - startingPoint
        val picker = findViewById<View>(R.id.picker) as HoloCircleSeekBar
        picker.setEnable(false)
        val timerRunnable = object : Runnable {

            override fun run() {
                // The same destroyed check as the poll stops the tick loop once the screen is
                // gone.
                if (isDestroyed) return
                val picker = findViewById<View>(R.id.picker) as HoloCircleSeekBar
                picker.setValue(timer)
                // While timer is below max it increments and reposts. At max it stops
                // rescheduling, clears the order status and opens BookOrderCompleteAct with FLAG 6
                // and the order id.
                if (timer < max) {
                    timer++
                handler.postDelayed(this, 1_000)
                } else {
                    OrderStatusUtils.saveOrderStatusNoOrder(this@ConfirmationTimerAct)
                    val iCall = Intent(mActivity, BookOrderCompleteAct::class.java)
                    iCall.putExtra("FLAG", 6)
                    iCall.putExtra("orderId", orderId)
                    // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to
                    // this screen. The same flags appear in most showStatus branches.
                    iCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(iCall)
                }
            }
        }

        handler.post(timerRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also cancels the presenter's pending request, so a late response does not
        // reach showStatus after destruction.
        presenter.detachView()
    }

    /**
     * A null detail is ignored. For delivery orders with a non-null status, the step labels set in
     * onCreate are applied again.
     */
    override fun showStatus(orderDetail: OrderDetail?) {
        orderDetail?.apply {
            if (orderStatus != null) {
                if (isDelivery) {
                    (findViewById<View>(R.id.text_step1) as TextView).setText(R.string.order)
                    (findViewById<View>(R.id.text_step2) as TextView).setText(R.string.pay)
                    (findViewById<View>(R.id.text_step3) as TextView).setText(R.string.confirmation)
                    (findViewById<View>(R.id.imgStepbar) as ImageView).setImageResource(R.mipmap.img_stepbar5)
                    (findViewById<View>(R.id.text_step3) as TextView).setTextColor(
                            ContextCompat.getColor(this@ConfirmationTimerAct, android.R.color.white)
                    )
                }
            }

            // Status 0, and any code not listed, does nothing, so the screen keeps polling and
            // counting down.
            when (orderStatus) {
                0 -> {}
                1 -> {
                    OrderStatusUtils.saveOrderStatusNoOrder(this@ConfirmationTimerAct)
                    // Only the accepted branch also calls GCMService.cancelAll before opening the
                    // completion screen with FLAG 3.
                    GCMService.cancelAll(this@ConfirmationTimerAct)
                    val iCall = Intent(this@ConfirmationTimerAct, BookOrderCompleteAct::class.java)
                    iCall.putExtra("FLAG", 3)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_ID, 0)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, this@ConfirmationTimerAct.orderId)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_TYPE, FoodgasmNotificationHandler.ORDER_TYPE_ACCEPTED)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(iCall)
                }
                2 -> {
                    OrderStatusUtils.saveOrderStatusNoOrder(this@ConfirmationTimerAct)
                    val iCall = Intent(this@ConfirmationTimerAct, BookOrderCompleteAct::class.java)
                    iCall.putExtra("FLAG", 2)
                    // The decline reason from the detail is passed under a fully qualified extra
                    // key that BookOrderCompleteAct must read with the same string.
                    iCall.putExtra("com.jalraro.foodgasm.activity.BookOrderCompleteAct.EXTRA_DECLINE_REASON", reason)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(iCall)
                }
                3 -> {
                    OrderStatusUtils.saveOrderStatusNoOrder(this@ConfirmationTimerAct)
                    val iCall = Intent(this@ConfirmationTimerAct, BookOrderCompleteAct::class.java)
                    iCall.putExtra("FLAG", 7)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(iCall)
                }
                4 -> {
                    // This branch and the search-driver branch add no task-clearing flags here;
                    // navigation is left to the target's start method.
                    OrderStatusUtils.saveOrderStatusWaitingPayment(this@ConfirmationTimerAct)
                    this@ConfirmationTimerAct.orderId?.let {
                        PayActivity.start(this@ConfirmationTimerAct, it)
                    }
                }
                5 -> {
                    OrderStatusUtils.saveOrderStatusReorder(mActivity, this@ConfirmationTimerAct.orderId)
                    val iCall = Intent(mActivity, ReorderAct::class.java)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    iCall.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_ID, 0)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, this@ConfirmationTimerAct.orderId)
                    iCall.putExtra(FoodgasmNotificationHandler.NOTIF_TYPE, FoodgasmNotificationHandler.ORDER_TYPE_REORDER)
                    startActivity(iCall)
                }
                12 -> {
                    OrderStatusUtils.saveOrderStatusSearchDriver(this@ConfirmationTimerAct)
                    // acceptedTime is null when deliveryPayload is missing, and that null is
                    // passed on as the search start time.
                    OrderStatusUtils.saveStartSearchDriverTime(this@ConfirmationTimerAct, deliveryPayload?.acceptedTime)
                    this@ConfirmationTimerAct.orderId?.let {
                        SearchDriverActivty.start(this@ConfirmationTimerAct, it)
                    }
                }
            }
        }
    }

    companion object {
        val EXTRA_ORDER_ID = "ConfirmationTimerAct.EXTRA_ORDER_ID"
        val EXTRA_ORDER_IS_DELIVERY = "ConfirmationTimerAct.EXTRA_ORDER_IS_DELIVERY"
    
        /**
         * Clearing the task makes this screen the only one in the stack. isDelivery defaults to
         * false, which leaves the step labels as the layout defines them.
         */
        fun start(context: Context, orderId: String, isDelivery: Boolean = false) {
            context.startActivity(Intent(context, ConfirmationTimerAct::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_ORDER_IS_DELIVERY, isDelivery)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
