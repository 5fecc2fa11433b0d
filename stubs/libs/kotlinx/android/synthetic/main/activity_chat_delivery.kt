// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_chat_delivery.xml: only the views that ChatDeliveryActivity uses.
package kotlinx.android.synthetic.main.activity_chat_delivery

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.jalraro.foodgasm.R

val Activity.inp_message: EditText get() = findViewById<EditText>(R.id.inp_message)!!
val Activity.refresh_chat: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refresh_chat)!!
val Activity.rv_chat: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_chat)!!
val Activity.text_send: TextView get() = findViewById<TextView>(R.id.text_send)!!
