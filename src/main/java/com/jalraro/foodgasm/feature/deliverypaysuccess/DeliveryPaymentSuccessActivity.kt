/*
 * Shows a thank-you message with the order code after a delivery payment. When the user closes the
 * screen or presses back, it opens the confirmation timer screen for the stored order id. start
 * clears the current task and begins a new one, so this screen becomes the root and back cannot
 * return to the payment flow.
 */
package com.jalraro.foodgasm.feature.deliverypaysuccess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.feature.confirmationtimer.ConfirmationTimerAct
import kotlinx.android.synthetic.main.activity_delivery_payment_succes.*

class DeliveryPaymentSuccessActivity : BaseActivity() {

    // Set from the intent in onCreate. onBackPressed only opens the confirmation screen when it is
    // non-null.
    var orderId: String? = null

    companion object {
        private val EXTRA_ORDER_CODE = "DeliveryPaymentSuccessActivity.EXTRA_ORDER_CODE"
        private val EXTRA_ORDER_ID = "DeliveryPaymentSuccessActivity.EXTRA_ORDER_ID"


        @JvmStatic
        fun start(context: Context, orderId: String, orderCode: String) {
            val starter = Intent(context, DeliveryPaymentSuccessActivity::class.java)
                    .putExtra(EXTRA_ORDER_ID, orderId)
                    .putExtra(EXTRA_ORDER_CODE, orderCode)
            // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are
            // added.
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_payment_succes)
        img_close.setOnClickListener {
            onBackPressed()
        }
        val orderCode = intent.extras.getString(EXTRA_ORDER_CODE)
        orderId = intent.extras.getString(EXTRA_ORDER_ID)

        tvDesc.text = getString(R.string.thank_you_payment,orderCode)
        img_close.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onBackPressed() {
        // move to confirm order screen
        orderId?.let { ConfirmationTimerAct.start(this, it, true) }
        finish()
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }
}
