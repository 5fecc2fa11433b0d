/*
 * Pays a restaurant-accepted order: onCreate loads the order detail through PayPresenter, and the
 * presenter answers through the PayMvpView callbacks that fill the screen and enable the pay
 * button. pay() sends the request that matches the order's paymentWith; the presenter then calls
 * back with showWebview, showGopay, showTcash, showSuccess, showError or showDeclinedOrderDialog.
 * orderDetail is the shared state: showDetail sets it, and pay, the web callback and the result
 * screens read it, falling back to orderId when it is absent. Pending GoPay checks posted to
 * handler are removed in onDestroy.
 */
package com.jalraro.foodgasm.feature.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.data.model.tcash.Headers
import com.jalraro.foodgasm.data.response_gopay.ResponseGopay
import com.jalraro.foodgasm.feature.delivery.DeliveryActivity
import com.jalraro.foodgasm.feature.webviewtcash.WebviewTcashAct
import com.jalraro.foodgasm.model.OrderDetail
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.utils.CTools
import com.jalraro.foodgasm.utils.Constants
import com.jalraro.foodgasm.utils.FoodgasmDateUtil
import com.jalraro.foodgasm.utils.OrderStatusUtils
import com.orhanobut.hawk.Hawk

import id.co.drarito.android.api.VTUtil.VTConfig

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

/**
 * Pays an order the restaurant has accepted, with the payment method chosen at checkout (the
 * order detail's paymentWith): a wallet (Doku Wallet, e-cash, Kaspro) after showing its balance,
 * a card after its CVV through the 3-D Secure page, GoPay through the GO-JEK app, T-Cash through
 * its web page.
 */
class PayActivity : BaseActivity(), PayMvpView {

    /**
     * Filled by applicationComponent.inject in onCreate; any use before that throws.
     */
    @Inject
    lateinit var presenter: PayPresenter

    /**
     * Read from the launch intent; used when orderDetail has not loaded yet, as for cancelling.
     */
    var orderId: String? = null
    /**
     * Null until showDetail; pay() does nothing while it is null.
     */
    var orderDetail: OrderDetail? = null
    /**
     * Carries the delayed GoPay status checks; onDestroy empties it.
     */
    var handler = Handler()

    lateinit var textPayResto: TextView
    lateinit var textPayCode: TextView
    lateinit var textPayTotal: TextView
    lateinit var textPayMethod: TextView
    lateinit var textPayBalance: TextView
    lateinit var linPayCvv: LinearLayout
    lateinit var inpPayCvv: EditText
    lateinit var btnPay: Button
    lateinit var linPayWaitingGopay: LinearLayout
    lateinit var textPayGoToGojek: TextView
    lateinit var wvPay: WebView

    companion object {
        val EXTRA_ORDER_ID = "PayActivity.EXTRA_ORDER_ID"
        val EXTRA_NOTIF_ID = "PayActivity.EXTRA_NOTIF_ID"

        // The card gateway adds this to the order total, as at checkout.
        private const val CARD_SURCHARGE = 2500

        /**
         * notifId defaults to 0, which onCreate passes on to clearNotif when no notification
         * launched the screen.
         */
        fun start(context: Context, orderId: String, notifId: Int = 0) {
            val intent = Intent(context, PayActivity::class.java).apply {
                // A fresh task: back from here does not return to the screen that asked for the
                // payment.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_NOTIF_ID, notifId)
            }

            context.startActivity(intent)
        }
    }

    override fun getToolbarTitle(): Int {
        return R.string.payment
    }

    /**
     * Order matters: injection before attachView, views bound before listeners and before the
     * detail request, so callbacks that arrive find their views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        applicationComponent.inject(this)

        presenter.attachView(this)

        setToolbar(true)

        textPayResto = findViewById<TextView>(R.id.textPayResto)!!
        textPayCode = findViewById<TextView>(R.id.textPayCode)!!
        textPayTotal = findViewById<TextView>(R.id.textPayTotal)!!
        textPayMethod = findViewById<TextView>(R.id.textPayMethod)!!
        textPayBalance = findViewById<TextView>(R.id.textPayBalance)!!
        linPayCvv = findViewById<LinearLayout>(R.id.linPayCvv)!!
        inpPayCvv = findViewById<EditText>(R.id.inpPayCvv)!!
        btnPay = findViewById<Button>(R.id.btnPay)!!
        linPayWaitingGopay = findViewById<LinearLayout>(R.id.linPayWaitingGopay)!!
        textPayGoToGojek = findViewById<TextView>(R.id.textPayGoToGojek)!!
        wvPay = findViewById<WebView>(R.id.wvPay)!!

        // Null when the extra is missing; then no detail is requested and the pay button stays
        // inert.
        orderId = intent?.extras?.getString(EXTRA_ORDER_ID)
        // getInt returns 0 for a missing key, the same default as start().
        clearNotif(intent?.extras?.getInt(EXTRA_NOTIF_ID) ?: 0)

        btnPay.setOnClickListener { pay() }
        findViewById<TextView>(R.id.textPayCancel)!!.setOnClickListener { onBackPressed() }

        // The loading dialog shown here is closed by showDetail through hideLoading.
        orderId?.let {
            showProgressDialog("Loading...")
            presenter.getDetailOrder(it, phone())
        }
    }

    /**
     * Dropping queued callbacks stops a pending GoPay check from reaching the presenter after the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
    }

    // The phone saved from the profile at checkout, which Kaspro uses as the account.
    private fun phone(): String = Hawk.get<String>("phone") ?: ""

    /**
     * Dispatches on paymentWith; every branch except the card path starts a request immediately.
     */
    private fun pay() {
        val detail = orderDetail ?: return
        val payWith = detail.paymentWith
        when (payWith) {
            "dokuwallet", "ecash" -> presenter.confirmPay(detail.id, payWith, detail.maskedCard)
            "kaspro" -> presenter.confirmPayKaspro(detail.id, payWith, phone())
            // GoPay is asked with the order code, as at checkout.
            "gopay" -> presenter.confirmPayGopay(detail.code)
            "tcash" -> presenter.confirmPayTcash(detail.id)
            else -> {
                // A saved card: its CVV must have three characters.
                val cvv = inpPayCvv.text.toString()
                // A CVV of "12" or "1234" shows the alert and sends nothing.
                if (cvv.length != 3) {
                    showMaterialDialogAlert(R.string.payment_cvv_alert)
                    return
                }
                VTConfig.VT_IsProduction = true
                VTConfig.CLIENT_KEY = "YOUR_DRARITO_CLIENT_KEY"
                // A total of 100000 becomes 102500, sent as the string "102500".
                val grossAmount = detail.price.total + CARD_SURCHARGE
                presenter.getDraritoToken(detail.paymentCredential, cvv, true, VTConfig.CLIENT_KEY,
                        grossAmount.toString(), true, "credit_card")
            }
        }
    }

    // Leaving this screen cancels the order, after asking.
    override fun onBackPressed() {
        // super is never called, so back alone does not close the screen; only the presenter's
        // answer to cancel moves on.
        MaterialDialog.Builder(mActivity)
                .content(R.string.cancel_order)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // When neither id is known, "yes" just closes the dialog.
                    val id = orderDetail?.id ?: orderId
                    if (id != null) {
                        showProgressDialog("Loading...")
                        presenter.cancel(id)
                    }
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .build().show()
    }

    /**
     * A null result also clears orderDetail and leaves the pay button in its previous state.
     */
    override fun showDetail(data: OrderDetail?) {
        hideLoading()
        orderDetail = data
        data ?: return
        textPayResto.text = data.resto?.name
        textPayCode.text = data.code
        textPayTotal.text = CTools.getRP(data.price.total.toString(), true)
        // A masked card number wins over the method name.
        textPayMethod.text = if (data.maskedCard != null) data.maskedCard else data.paymentWith
        btnPay.isEnabled = true
    }

    override fun showBalance(lastBalance: String?) {
        textPayBalance.visibility = View.VISIBLE
        textPayBalance.text = lastBalance
    }

    override fun showLoadingBalance() {
        textPayBalance.visibility = View.VISIBLE
        textPayBalance.text = "Loading..."
    }

    override fun showFailedLoadBalance() {
        textPayBalance.visibility = View.VISIBLE
        textPayBalance.text = "Error"
    }

    override fun showInputCvv() {
        // GoPay and T-Cash are paid in their own app or page: only a card asks for its CVV.
        val payWith = orderDetail?.paymentWith
        // Any other value, null included, shows the CVV row.
        if (payWith != "gopay" && payWith != "tcash") {
            linPayCvv.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the progressDialog field, so hideLoading dismisses only the newest dialog.
     */
    override fun showLoadingPay() {
        // Not cancelable, so only the payment's result closes it.
        progressDialog = MaterialDialog.Builder(this@PayActivity)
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

    override fun showError(appErrorMessage: String?) {
        hideLoading()
        showAlertDialog("Failed to pay", appErrorMessage)
    }

    /**
     * Shows the card authentication page inside this screen.
     */
    override fun showWebview(redirect_url: String?, bank: String?, tokenId: String?) {
        hideLoading()

        wvPay.visibility = View.VISIBLE
        wvPay.settings.javaScriptEnabled = true
        // Focus on touch lets the page's fields take input.
        wvPay.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) {
                    v.requestFocus()
                }
            }
            // False leaves the touch to the WebView for scrolling and clicks.
            false
        }
        wvPay.webChromeClient = WebChromeClient()
        // Without both values the default client is kept, and the callback page never posts the
        // payment.
        if (tokenId != null && bank != null) {
            wvPay.webViewClient = VtWebViewClient(tokenId, bank)
        }
        redirect_url?.let { wvPay.loadUrl(it) }
    }

    /**
     * Keeps the gateway's pages here; reaching the callback page posts the payment, whose status
     * the presenter then polls.
     */
    inner class VtWebViewClient(val tokenId: String, val bank: String) : WebViewClient() {

        /**
         * Loads every link in this WebView and returns true so no outside browser opens.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Matched by prefix: any page under the payment API's /callback/ path counts.
            if (url.startsWith(Constants.getPaymentApiUrl() + "/callback/")) {
                // Without a loaded order, nothing is posted and the page stays visible.
                val id = orderDetail?.id ?: return
                wvPay.visibility = View.GONE
                showLoadingPay()
                presenter.postDraritoPayment(id, tokenId, bank)
            }
        }
    }

    /**
     * Scans the actions; if several are named deeplink-redirect the last one wins, and with none
     * the link stays empty.
     */
    override fun showGopay(data: ResponseGopay) {
        hideLoading()
        var deeplink = ""
        data.actions?.forEach {
            if (it?.name == "deeplink-redirect") {
                deeplink = it.url ?: ""
            }
        }
        // Kept in Hawk under "url_gopay" alongside opening it now.
        Hawk.put("url_gopay", deeplink)
        openGojek(deeplink)

        linPayWaitingGopay.visibility = View.VISIBLE
        // Lets the user reopen the payment app with the same link.
        textPayGoToGojek.setOnClickListener { openGojek(deeplink) }
    }

    private fun openGojek(deeplink: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(deeplink)
        startActivity(intent)
    }

    override fun showCheckGopay() {
        // One status check 5 s later; the presenter repeats it while the payment is pending.
        handler.postDelayed({
            // Skipped when the order detail is not loaded.
            orderDetail?.id?.let { presenter.checkStatusGopay(it) }
        }, 5000L)
    }

    override fun showTcash(data: Headers?) {
        hideLoading()
        val headers = data ?: return
        val cookies = ArrayList<String>()
        // Each cookie is turned into a string for the intent, while Hawk stores the original list.
        headers.setCookie?.forEach { cookies.add(it.toString()) }

        Hawk.put("cookie", headers.setCookie)
        Hawk.put("url_tcash", headers.location)

        // A missing location is passed as an empty string.
        WebviewTcashAct.start(this, headers.location ?: "", cookies)
    }

    /**
     * Marks no active order, then opens the result screen with FLAG 7 in a fresh task.
     */
    override fun navigateToCancelled() {
        hideLoading()
        OrderStatusUtils.saveOrderStatusNoOrder(this)
        val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
        intent.putExtra("FLAG", 7)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderDetail?.id ?: orderId)
        startActivity(intent)
    }

    override fun showDeclinedOrderDialog() {
        hideLoading()
        OrderStatusUtils.saveOrderStatusNoOrder(this)

        // Not cancelable, so OK is the only way forward, to the result screen with FLAG -2.
        MaterialDialog.Builder(mActivity)
                .content("Transaction has been decline. Please contact your bank")
                .cancelable(false)
                .positiveText("OK").onPositive { _, _ ->
                    val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
                    intent.putExtra("FLAG", -2)
                    intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, orderDetail?.id ?: orderId)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                .build().show()
    }

    /**
     * Without a loaded order it only closes the loading dialog.
     */
    override fun showSuccess() {
        hideLoading()
        val detail = orderDetail ?: return

        val eventValue = HashMap<String, Any>()
        // Sends a purchase event to AppsFlyer with the order total as revenue in IDR.
        eventValue.put(AFInAppEventParameterName.REVENUE, detail.price.total)
        eventValue.put(AFInAppEventParameterName.PAYMENT_INFO_AVAILABLE, detail.paymentWith ?: "")
        eventValue.put(AFInAppEventParameterName.CURRENCY, "IDR")
        AppsFlyerLib.getInstance().trackEvent(applicationContext, AFInAppEventType.PURCHASE, eventValue)

        // A delivery order goes on to its delivery; any other order to the result screen.
        if (detail.isDelivery) {
            OrderStatusUtils.saveorderStatusDelivery(this)
            DeliveryActivity.start(this, detail.id)
        } else {
            // "today" only when the visit date is today's date.
            val today = SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH).format(Calendar.getInstance().time)
            val bookingDay = if (FoodgasmDateUtil.getStringDate(detail.visitDate).toString() == today) "today" else "tomorrow"
            val bookingTime = FoodgasmDateUtil.getHourMinuteAMPM(detail.visitDate).toString()
            // Take-away: a pre-order without a table booking.
            val isTakeAway = detail.preorder?.isOrder == true && detail.booking?.isBooking != true

            OrderStatusUtils.saveOrderStatusNoOrder(this)
            val intent = Intent(this, BookOrderCompleteAct::class.java)
            // FLAG 3, with the time, day, code, take-away flag and restaurant name as extras for
            // the result screen.
            intent.putExtra("FLAG", 3)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID, detail.id)
            intent.putExtra("bookingTime", bookingTime)
            intent.putExtra("bookingDay", bookingDay)
            intent.putExtra("bookingCode", detail.code)
            intent.putExtra("isTakeAway", isTakeAway)
            intent.putExtra("restoName", detail.resto?.name)
            startActivity(intent)
        }
    }
}
