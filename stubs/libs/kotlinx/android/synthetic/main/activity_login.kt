// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_login.xml: only the views that feature.login.LoginAct uses.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jalraro.foodgasm.R

val Activity.btnSignIn: Button get() = findViewById<Button>(R.id.btnSignIn)!!
val Activity.inpPassword: EditText get() = findViewById<EditText>(R.id.inpPassword)!!
val Activity.inpUsername: EditText get() = findViewById<EditText>(R.id.inpUsername)!!
val Activity.linContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.linContainer)!!
val Activity.tvForgot: TextView get() = findViewById<TextView>(R.id.tvForgot)!!
