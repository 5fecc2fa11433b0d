// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_delivery.xml: only the views that DeliveryActivity and DeliveryGrabActivity use.
package kotlinx.android.synthetic.main.activity_delivery

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.widget.AvatarView

/**
 * Unlike the plugin's accessors, which cache each found view per activity and give null for a
 * missing one, these run findViewById on every access and throw at once through !! when the layout
 * lacks the view.
 */
val Activity.img_activity: ImageView get() = findViewById<ImageView>(R.id.img_activity)!!
val Activity.img_call_driver: ImageView get() = findViewById<ImageView>(R.id.img_call_driver)!!
val Activity.img_driver: AvatarView get() = findViewById<AvatarView>(R.id.img_driver)!!
val Activity.img_expand_collapse: ImageView get() = findViewById<ImageView>(R.id.img_expand_collapse)!!
val Activity.img_message_driver: ImageView get() = findViewById<ImageView>(R.id.img_message_driver)!!
val Activity.lin_activity: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_activity)!!
val Activity.lin_content: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_content)!!
val Activity.lin_driver: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_driver)!!
val Activity.lin_menu: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_menu)!!
val Activity.lin_surcharge: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_surcharge)!!
val Activity.linDisc: LinearLayout get() = findViewById<LinearLayout>(R.id.linDisc)!!
val Activity.progress_bar: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar)!!
val Activity.rel_deliver: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rel_deliver)!!
val Activity.rel_note: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rel_note)!!
val Activity.text_address: TextView get() = findViewById<TextView>(R.id.text_address)!!
val Activity.text_address_destination: TextView get() = findViewById<TextView>(R.id.text_address_destination)!!
val Activity.text_date: TextView get() = findViewById<TextView>(R.id.text_date)!!
val Activity.text_delivery_id: TextView get() = findViewById<TextView>(R.id.text_delivery_id)!!
val Activity.text_driver_name: TextView get() = findViewById<TextView>(R.id.text_driver_name)!!
val Activity.text_no_pin: TextView get() = findViewById<TextView>(R.id.text_no_pin)!!
val Activity.text_note: TextView get() = findViewById<TextView>(R.id.text_note)!!
val Activity.text_order_id: TextView get() = findViewById<TextView>(R.id.text_order_id)!!
val Activity.text_resto_name: TextView get() = findViewById<TextView>(R.id.text_resto_name)!!
val Activity.text_track_delivery: TextView get() = findViewById<TextView>(R.id.text_track_delivery)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.tvConvenienceChargeValue: TextView get() = findViewById<TextView>(R.id.tvConvenienceChargeValue)!!
val Activity.tvDeliveryFee: TextView get() = findViewById<TextView>(R.id.tvDeliveryFee)!!
val Activity.tvDeliveryFeeCaption: TextView get() = findViewById<TextView>(R.id.tvDeliveryFeeCaption)!!
val Activity.tvSubtotalValue: TextView get() = findViewById<TextView>(R.id.tvSubtotalValue)!!
val Activity.tvSurChargeValue: TextView get() = findViewById<TextView>(R.id.tvSurChargeValue)!!
val Activity.tvTotalValue: TextView get() = findViewById<TextView>(R.id.tvTotalValue)!!
val Activity.tvVoucherDiscValue: TextView get() = findViewById<TextView>(R.id.tvVoucherDiscValue)!!
val Activity.txt_pin: TextView get() = findViewById<TextView>(R.id.txt_pin)!!
val Activity.vendor_name: TextView get() = findViewById<TextView>(R.id.vendor_name)!!
