// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_delivery_payment_succes.xml: only the views that DeliveryPaymentSuccessActivity uses.
package kotlinx.android.synthetic.main.activity_delivery_payment_succes

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.jalraro.foodgasm.R

val Activity.img_close: ImageView get() = findViewById<ImageView>(R.id.img_close)!!
val Activity.tvDesc: TextView get() = findViewById<TextView>(R.id.tvDesc)!!
