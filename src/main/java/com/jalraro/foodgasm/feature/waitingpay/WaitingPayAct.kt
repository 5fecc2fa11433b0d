/*
 * Shows a waiting screen while an order's payment is pending, then moves the user on once the
 * presenter reports the outcome. On create it injects and attaches the presenter, reads the order
 * id from the intent and asks for the order detail. showDetail stores that order and schedules a
 * status check ten seconds later on the Handler. The presenter's callbacks then pick the exit:
 * showSuccess opens delivery tracking or the booking-complete screen, while cancel and decline
 * save a no-order status and open the booking-complete screen with another FLAG. onDestroy drops
 * pending checks before detaching the presenter.
 */
package com.jalraro.foodgasm.feature.waitingpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

class WaitingPayAct : BaseActivity(), WaitingPayMpvView {

    var orderId: String? = null
    var vendor: String? = null
    var restaurantId: String? = null
    /**
     * Bound to the thread that constructs the activity; it carries the delayed status check, and
     * onDestroy clears it.
     */
    var handler = Handler()

    @Inject
    lateinit var presenter: WaitingPayPresenter

    /**
     * Null until showDetail runs; cancel, the status check, success and the navigation extras all
     * read it.
     */
    var orderDetail: OrderDetail? = null

    companion object {
        val EXTRA_ORDER_ID = "PayActivity.EXTRA_ORDER_ID"
        val EXTRA_NOTIF_ID = "PayActivity.EXTRA_NOTIF_ID"

        /**
         * notifId defaults to 0 when the caller has no notification to pass.
         */
        fun start(context: Context, orderId: String, notifId: Int = 0) {
            val intent = Intent(context, WaitingPayAct::class.java).apply {
                // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes
                // whatever was in that task, so back does not return to earlier screens.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_NOTIF_ID, notifId)
            }

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_waiting_pay)

        // Injection must come before attachView, since presenter is lateinit and reading it
        // earlier throws.
        applicationComponent.inject(this)

        presenter.attachView(this)


        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)
        restaurantId = OrderStatusUtils.getRestoId(this)
        vendor = OrderStatusUtils.getVendor(this)
        // Without an order id no detail is requested, so showDetail never runs and no status check
        // is scheduled.
        orderId?.let { presenter.getOrderDetail(it) }

        (findViewById(R.id.text_cancel) as TextView).setOnClickListener {
            MaterialDialog.Builder(mActivity)
                    .content("Are you sure want to cancel this order?")
                    .positiveText("Yes")
                    .negativeText("No")
                    .onPositive { dialog, which ->
                        orderDetail?.let { presenter.cancel(it.id) }
                    }
                    .onNegative { dialog, which ->
                        dialog.dismiss()
                    }.build().show()

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, so a queued status check cannot reach the
        // presenter after it is detached.
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
    }

    override fun showLoading() {
        progressDialog = MaterialDialog.Builder(this@WaitingPayAct)
                .content("Loading...")
                .cancelable(false)
                .progress(true, 0)
                .build()

        progressDialog.show()
    }

    override fun hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
    }

    override fun navigateToCancelled() {
        hideLoading()
        OrderStatusUtils.saveOrderStatusNoOrder(this)
        val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
        intent.putExtra("FLAG", 7)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The order id is null here if the detail never loaded.
        intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderDetail?.id)
        intent.putExtra("bookingTime", "bookingTime")
        intent.putExtra("bookingDay", "bookingDay")
        intent.putExtra("bookingCode", "bookingCode")
        intent.putExtra("isTakeAway", "isTakeAway")
        intent.putExtra("restoName", "restoName")
        startActivity(intent)
    }

    // The order is known: its payment state is checked from now on.
    override fun showDetail(orderDetail: OrderDetail?) {
        this.orderDetail = orderDetail
        showCheckGopay()
    }

    override fun showCheckGopay() {
        handler.postDelayed(Runnable {

            // orderDetail is read when the runnable fires ten seconds later, not when it is
            // posted.
            val orderId = orderDetail!!.id
            presenter.checkStatusGopay(orderId)
        }, 10000L)
    }

    override fun showError(appErrorMessage: String?) {

        if (progressDialog != null) {
            progressDialog.dismiss()
        }
        showAlertDialog("Alert", appErrorMessage)
    }

    override fun showDeclinedOrderDialog() {
        // The status is saved as soon as the dialog appears, before the user presses OK.
        OrderStatusUtils.saveOrderStatusNoOrder(this)

        MaterialDialog.Builder(mActivity)
                .content("Transaction has been decline. Please contact your bank")
                .cancelable(false)
                .positiveText("OK").onPositive { _, _ ->
                    val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
                    // The booking-complete screen gets FLAG -2 here, against 7 for cancellation
                    // and 3 for success.
                    intent.putExtra("FLAG", -2)
                    intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderDetail?.id)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("bookingTime", "bookingTime")
                    intent.putExtra("bookingDay", "bookingDay")
                    intent.putExtra("bookingCode", "bookingCode")
                    intent.putExtra("isTakeAway", "isTakeAway")
                    intent.putExtra("restoName", "restoName")
                    startActivity(intent)
                }
                .build().show()

    }

    override fun showSuccess() {

        if (progressDialog != null) {
            progressDialog.dismiss()
        }

        val eventValue = HashMap<String, Any>()
        // Revenue is the order's total price, sent with the payment method and the IDR currency
        // code as an AppsFlyer purchase event.
        eventValue.put(AFInAppEventParameterName.REVENUE, orderDetail?.price?.total!!)
        eventValue.put(AFInAppEventParameterName.PAYMENT_INFO_AVAILABLE, orderDetail?.paymentWith!!)
        eventValue.put(AFInAppEventParameterName.CURRENCY, "IDR")
        AppsFlyerLib.getInstance().trackEvent(applicationContext, AFInAppEventType.PURCHASE, eventValue)

        // Status 11 sends the user to delivery tracking; any other status, null included, goes to
        // the booking-complete screen.
        if (orderDetail?.orderStatus != null && orderDetail?.orderStatus == 11) {
            OrderStatusUtils.saveorderStatusDelivery(this)
            var idOrder: String? = null
            var restodId: String? = null
            orderDetail?.id?.let {  idOrder = it}
            orderDetail?.resto?.id?.let {  restodId = it}
            // DeliveryActivity starts only when the order has an id; otherwise nothing is opened
            // after the status is saved.
            if (idOrder != null) {
                DeliveryActivity.start(this, idOrder!!)
            }
        } else {
            var newStringDate = ""
            var hour = ""

            val c = Calendar.getInstance()
            val sdf = SimpleDateFormat("MMM dd, yyy", Locale.getDefault())
            // The visit date is shown as "today" only when its formatted string equals today's
            // date in the same style; any other date, earlier or later, becomes "tomorrow".
            newStringDate = if (FoodgasmDateUtil.getStringDate(orderDetail?.visitDate).toString() == sdf.format(c.time)) {
                "today"
            } else {
                "tomorrow"
            }

            hour = FoodgasmDateUtil.getHourMinuteAMPM(orderDetail?.visitDate).toString()

            OrderStatusUtils.saveOrderStatusNoOrder(this@WaitingPayAct)
            val intent = Intent(this@WaitingPayAct, BookOrderCompleteAct::class.java)
            intent.putExtra("FLAG", 3)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderDetail?.id)
            intent.putExtra("bookingTime", hour)
            intent.putExtra("bookingDay", newStringDate)
            intent.putExtra("bookingCode", orderDetail?.code)
            // True only for a preorder that is not also a booking: preorder true and booking false
            // gives true, while preorder true and booking true gives false.
            intent.putExtra("isTakeAway", orderDetail!!.preorder?.isOrder!! && !orderDetail!!.booking?.isBooking!!)
            intent.putExtra("restoName", orderDetail?.resto?.name)
            startActivity(intent)
        }


    }
}
