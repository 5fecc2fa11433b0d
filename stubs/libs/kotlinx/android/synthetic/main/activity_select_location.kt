// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_select_location.xml: only the views that SelectLocationActivity and SelectLocationGrabActivity use.
package kotlinx.android.synthetic.main.activity_select_location

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalraro.foodgasm.R
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView

/**
 * The plugin caches views and gives null when one is missing; these search on each access and
 * throw through !!.
 */
val Activity.img_marker: ImageView get() = findViewById<ImageView>(R.id.img_marker)!!
val Activity.inpLocation: PlacesAutocompleteTextView get() = findViewById<PlacesAutocompleteTextView>(R.id.inpLocation)!!
val Activity.inpNote: EditText get() = findViewById<EditText>(R.id.inpNote)!!
val Activity.lin_price_est: LinearLayout get() = findViewById<LinearLayout>(R.id.lin_price_est)!!
val Activity.text_distance: TextView get() = findViewById<TextView>(R.id.text_distance)!!
val Activity.text_price: TextView get() = findViewById<TextView>(R.id.text_price)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
