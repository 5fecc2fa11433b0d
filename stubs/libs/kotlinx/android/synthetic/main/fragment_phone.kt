// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from fragment_phone.xml: only the views that PhoneNumberFragment uses.
package kotlinx.android.synthetic.main.fragment_phone

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import com.hbb20.CountryCodePicker
import com.jalraro.foodgasm.R

val Fragment.btnNext: Button get() = view!!.findViewById<Button>(R.id.btnNext)!!
val Fragment.countryPicker: CountryCodePicker get() = view!!.findViewById<CountryCodePicker>(R.id.countryPicker)!!
val Fragment.inpPhoneNumber: EditText get() = view!!.findViewById<EditText>(R.id.inpPhoneNumber)!!
