/*
 * Shows the screen for an order that has no driver yet and lets the user cancel the order or retry
 * the driver search. The order id comes from the launching intent, and the restaurant id and
 * vendor come from OrderStatusUtils. Button handlers call the presenter, which reports back
 * through the NoDriverMvpView callbacks. A status check returns in showStatus, which then asks the
 * presenter to search by vendor. The presenter is attached after injection in onCreate and
 * detached in onDestroy, where the retry countdown is also cancelled.
 */
package com.jalraro.foodgasm.feature.nodriver

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.utils.OrderStatusUtils
import javax.inject.Inject

class NoDriverActivity : BaseActivity(), NoDriverMvpView {

    @Inject lateinit var presenter: NoDriverPresenter

    var orderId: String? = null
    var orderDetail: OrderDetail? = null
    var handler = Handler()
    var restaurantId: String? = null
    var vendor: String? = null
    private var tryTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_driver_new)

        // Injection must come before attachView: the presenter is lateinit, and reading it earlier
        // throws UninitializedPropertyAccessException.
        applicationComponent.inject(this)

        presenter.attachView(this)

        // If the extra is missing, orderId stays null, and the cancel and retry actions then do
        // nothing.
        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)
        restaurantId = OrderStatusUtils.getRestoId(this)
        vendor = OrderStatusUtils.getVendor(this)

        //cancel order on click
        findViewById<TextView>(R.id.text_cancel_order).setOnClickListener {
            MaterialDialog.Builder(mActivity)
                    .content("Are you sure want to cancel this order?")
                    .positiveText("Yes")
                    .negativeText("No")
                    .onPositive { _, _ ->
                        orderId?.let {
                            presenter.cancel(it)
                        }
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                    .build()
                    .show()
        }

        findViewById<Button>(R.id.btn_try).setOnClickListener {
            if(orderId != null){
                orderId?.let { presenter.checkStatusOrder(it) }
            }
        }
        // Kotlin's nullable String.equals gives false for a null vendor, so the countdown starts
        // only for exactly "fleet".
        if(vendor.equals("fleet")){
            // This calls the activity's own CountDownTimer() method, not the android class
            // constructor.
            CountDownTimer()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        tryTimer?.cancel()
    }

    override fun showStatus(data: OrderDetail?) {
        this.orderDetail = data

        // Covers both a null detail and a detail without a delivery payload.
        if (data?.deliveryPayload == null) {
            showError("Order detail is unavailable")
            return
        }

        // A null vendor compares false here and falls through to the Grab search.
        if ((data?.deliveryPayload?.vendor.equals("fleet") || data?.deliveryPayload?.vendor.equals("gowes")))
        {
            // The !! operators throw NullPointerException if refId or the stored restaurantId is
            // null.
            presenter.trySearchDriver(data?.deliveryPayload?.refId!!, restaurantId!!, data?.deliveryPayload?.vendor!!)
        }
        else{
            // The Grab search keys on the order id and refId; a null orderId throws here.
            presenter.trySearchDriverGrab(orderId!!, data?.deliveryPayload?.refId!!)
        }
    }

    // Polls the order status every 15 seconds until the activity is destroyed
    private fun autoCheckStatusOrder(data: OrderDetail) {
        this.orderDetail = data

        val o = object : Runnable {
            override fun run() {
                if (isDestroyed) {
                    return
                }

                orderId?.let { presenter.checkStatusOrder(it) }

                // The runnable posts itself again, so checks repeat until the isDestroyed test
                // ends the chain.
                handler.postDelayed(this, 15000)
            }
        }
        // The first check runs right away; only later checks wait for the delay.
        handler.post(o)

    }

    override fun showLoading() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is in
        // progress.
        progressDialog = MaterialDialog.Builder(this)
                .content("Loading...")
                .cancelable(false)
                .progress(true, 0)
                .build()
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun showRefundMessage(message: String) {
        MaterialDialog.Builder(this)
                .title("Refund Success")
                .content(message)
                .cancelable(false)
                .positiveText("Ok")
                .onPositive { _, _ ->
                    navigateToCancelled()
                }
                .build()
                .show()
    }

    override fun navigateToCancelled() {
        hideLoading()
        // The order status is saved before leaving, so the stored state no longer points at an
        // active order.
        OrderStatusUtils.saveOrderStatusNoOrderAll(this)
        val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
        intent.putExtra("FLAG", 7)
        // CLEAR_TASK with NEW_TASK makes the completion screen the only activity in its task, so
        // Back cannot return here.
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

    override fun showSearchDriver() {
        // The delivery status is saved first, then DeliveryActivity is opened when an order id
        // exists.
        OrderStatusUtils.saveorderStatusDelivery(this)
        orderId?.let {
            DeliveryActivity.start(this, it)
        }
    }

    override fun showError(appErrorMessage: String?) {
        // The loading dialog is dismissed before the alert appears, so the two dialogs never
        // stack.
        progressDialog?.dismiss()
        showAlertDialog("Alert", appErrorMessage)
    }

    fun CountDownTimer(){
        // This runs 30 seconds with one-second ticks. The label uses integer division, so 29999 ms
        // left shows "TRY AGAIN(29)". While the countdown runs, the button is grey and cannot be
        // clicked.
        tryTimer = object : CountDownTimer(30000,1000){
            override fun onTick(millisUntilFinished: Long) {
                findViewById<Button>(R.id.btn_try).setBackgroundColor(Color.parseColor("#aab0b9"))
                findViewById<Button>(R.id.btn_try).isClickable = false
                findViewById<Button>(R.id.btn_try).setText("TRY AGAIN("+(millisUntilFinished/1000)+")")
            }
            // When the countdown ends, the button is styled and clickable again, so the user can
            // retry.
            override fun onFinish() {
                //set button to accept
                findViewById<Button>(R.id.btn_try).setBackgroundResource(R.drawable.btn_accept)
                findViewById<Button>(R.id.btn_try).isClickable = true
                findViewById<Button>(R.id.btn_try).setText("TRY AGAIN")
            }

        }.start()
    }

    companion object {
        val EXTRA_ORDER_ID = "NoDriverActivity.EXTRA_ORDER_ID"

        fun start(context: Context, orderId: String) {
            val intent = Intent(context, NoDriverActivity::class.java)
            // This clears any existing task, so this screen becomes the task's root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }
}
