// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_delivery_complete.xml: only the views that DeliveryCompleteActivity uses.
package kotlinx.android.synthetic.main.activity_delivery_complete

import android.app.Activity
import android.widget.ImageView
import com.jalraro.foodgasm.R

val Activity.img_close: ImageView get() = findViewById<ImageView>(R.id.img_close)!!
