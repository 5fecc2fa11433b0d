/*
 * Shows an order's payment page in a WebView, seeding the view's cookie store with cookie strings
 * passed in the launching intent. A toolbar cancel action asks for confirmation and then sends a
 * cancel PATCH for the stored order id. Success records that there is no current order and opens
 * BookOrderCompleteAct in a fresh task. Failure shows an alert and keeps the payment page open.
 */
package com.jalraro.foodgasm.feature.webviewtcash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebViewClient
import com.afollestad.materialdialogs.MaterialDialog
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.BookOrderCompleteAct
import com.jalraro.foodgasm.model.PatchOrder
import com.jalraro.foodgasm.model.Order
import com.jalraro.foodgasm.receiver.FoodgasmNotificationHandler
import com.jalraro.foodgasm.utils.OrderStatusUtils
import com.jalraro.foodgasm.utils.Utils
import kotlinx.android.synthetic.main.activity_webview_tcash.*
import retrofit.RetrofitError
import retrofit.client.Response

class WebviewTcashAct : BaseActivity() {

  companion object {
    val LINK_LOCATION = "WebviewTcashAct.LINK_LOCATION"
    val COOKIE = "WebviewTcashAct.COOKIE"

    /**
     * Clearing the task and starting a new one makes this activity the only one in its task, so
     * Back does not return to earlier screens.
     */
    fun start(context: Context, lickLocation: String, cookie: java.util.ArrayList<String>) {
      val starter = Intent(context, WebviewTcashAct::class.java)
      starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      starter.putExtra(LINK_LOCATION, lickLocation)
      starter.putExtra(COOKIE, cookie)
      context.startActivity(starter)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_webview_tcash)

    applicationComponent.inject(this)

    setToolbar()

    // intent extras
    val linkUrl = intent.extras.getString(LINK_LOCATION)
    val cookies = intent.extras.getStringArrayList(COOKIE)

    // request focus when the web view is touched
    wvPayment.setOnTouchListener { v, event ->
      when (event.action) {
        // Focus is requested on press and release so form fields inside the page can receive
        // keyboard input. Returning false lets the WebView still handle the touch itself.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> if (!v.hasFocus()) {
          v.requestFocus()
        }
      }
      false
    }

    val cookieManager = CookieManager.getInstance()
    // Every cookie string is set against linkUrl before loadUrl runs, so the first page request
    // already carries them. For example, two strings lead to two setCookie calls on the same URL.
    for (i in 0 until cookies?.size!!) {
      cookieManager.setCookie(linkUrl, cookies?.get(i).toString())
      cookieManager.setAcceptCookie(true)
    }

    // setwebview
    val webSettings = wvPayment.settings
    // JavaScript is enabled for the payment page's scripts. A plain WebViewClient keeps link
    // navigation inside this view instead of handing it to a browser.
    webSettings.javaScriptEnabled = true
    wvPayment.webViewClient = WebViewClient()
    wvPayment.loadUrl(linkUrl)
    wvPayment.isHardwareAccelerated
  }

  override fun onDestroy() {
    // The WebView is destroyed before super.onDestroy so its resources are released while the
    // activity still exists.
    if (wvPayment != null)
      wvPayment.destroy()
    super.onDestroy()
  }

  override fun getToolbarTitle(): Int = R.string.payment_order

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_cancel, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // Only the cancel item opens the confirmation. Every item, handled or not, still goes on to
    // super.
    if (item != null && item.itemId == R.id.action_cancel) {
      val builder = MaterialDialog.Builder(this)
              .content("Are you sure want to cancel this order?")
              .positiveText("Yes")
              .negativeText("No")
              .onPositive({ _, _ ->
                val orderId = OrderStatusUtils.getOrderId(this@WebviewTcashAct)
                patchOrderResend(orderId)
              })
              .onNegative({ dialog, _ ->
                dialog.dismiss()
              })
      val dialog = builder.build()
      dialog.show()
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Shows a progress dialog and sends the cancel PATCH using the stored access token. Both
   * callbacks dismiss the dialog first.
   */
  internal fun patchOrderResend(orderId: String) {
    showProgressDialog("Loading...")
    val apiService = restClient.apiService
    val token = Utils.getToken(this)
    apiService.patchOrder(orderId, token.accessToken,
            PatchOrder("cancel", "User cancelled the order"),
            object : retrofit.Callback<Order> {
              override fun success(order: Order, response: Response) {
                progressDialog.dismiss()
                // The "no order" status is saved before the completion screen starts. That screen
                // gets flag 7 and the same stored order id.
                OrderStatusUtils.saveOrderStatusNoOrder(mActivity)
                val intent = Intent(mActivity, BookOrderCompleteAct::class.java)
                intent.putExtra("FLAG", 7)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(FoodgasmNotificationHandler.NOTIF_ORDER_ID
                        , OrderStatusUtils.getOrderId(mActivity))
                intent.putExtra("bookingTime", "bookingTime")
                intent.putExtra("bookingDay", "bookingDay")
                intent.putExtra("bookingCode", "bookingCode")
                intent.putExtra("isTakeAway", "isTakeAway")
                intent.putExtra("restoName", "restoName")
                startActivity(intent)
              }

              // On failure the activity stays on the payment page, showing a generic "Failed"
              // alert with an empty title.
              override fun failure(error: RetrofitError) {
                progressDialog.dismiss()
                showAlertDialog("", "Failed")
              }
            })
  }
}
