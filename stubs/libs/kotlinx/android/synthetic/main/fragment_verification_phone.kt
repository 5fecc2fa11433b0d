// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from fragment_verification_phone.xml: only the views that VerificationPhoneFragment uses.
package kotlinx.android.synthetic.main.fragment_verification_phone

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import com.jalraro.foodgasm.R

val Fragment.btnNext: Button get() = view!!.findViewById<Button>(R.id.btnNext)!!
val Fragment.inpVerifyCode: EditText get() = view!!.findViewById<EditText>(R.id.inpVerifyCode)!!
