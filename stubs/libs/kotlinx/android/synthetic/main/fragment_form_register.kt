// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from fragment_form_register.xml: only the views that FormFragment uses.
package kotlinx.android.synthetic.main.fragment_form_register

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.jalraro.foodgasm.R

val Fragment.btnHide: ImageView get() = view!!.findViewById<ImageView>(R.id.btnHide)!!
val Fragment.btnRegister: Button get() = view!!.findViewById<Button>(R.id.btnRegister)!!
val Fragment.inpEmail: EditText get() = view!!.findViewById<EditText>(R.id.inpEmail)!!
val Fragment.inpFullName: EditText get() = view!!.findViewById<EditText>(R.id.inpFullName)!!
val Fragment.inpPassword: EditText get() = view!!.findViewById<EditText>(R.id.inpPassword)!!
val Fragment.inpUsername: EditText get() = view!!.findViewById<EditText>(R.id.inpUsername)!!
