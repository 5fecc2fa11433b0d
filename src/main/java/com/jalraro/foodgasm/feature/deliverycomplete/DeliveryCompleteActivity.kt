/*
 * Shows a completion screen for a delivery order and sends the user back to the main screen when
 * it is closed. start launches it as the root of a new task carrying order id and code extras, but
 * onCreate never reads them. onCreate wires the close icon and lays the content out under a
 * transparent status bar. Leaving by the close icon or by back clears the saved order status,
 * opens MainAct and fades out.
 */
package com.jalraro.foodgasm.feature.deliverycomplete

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.MainAct
import com.jalraro.foodgasm.utils.OrderStatusUtils
import kotlinx.android.synthetic.main.activity_delivery_complete.*

class DeliveryCompleteActivity: BaseActivity() {

    var orderId: String? = null

    companion object {
        private var EXTRA_ORDER_ID = "DeliveryPaymentSuccessActivity.EXTRA_ORDER_ID"
        private var EXTRA_ORDER_CODE = "DeliveryPaymentSuccessActivity.EXTRA_ORDER_CODE"

        @JvmStatic
        fun start(context: Context, orderId: String, orderCode: String) {
            val intent = Intent(context, DeliveryCompleteActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_ORDER_CODE, orderCode)
            // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
            // back from here cannot return to the order screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_complete)

        img_close.setOnClickListener { onBackPressed() }
        img_close.setOnClickListener { onBackPressed() }

        // Draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor only exists from API 21, which is why this block sits behind the
            // version check.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onBackPressed() {
        // Runs before MainAct.start, so the stored status is already cleared when the main screen
        // launches.
        OrderStatusUtils.saveOrderStatusNoOrderAll(this@DeliveryCompleteActivity)
        MainAct.start(this@DeliveryCompleteActivity)
        finish()
        // Called after finish so that a fade replaces the default exit animation.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }
}
