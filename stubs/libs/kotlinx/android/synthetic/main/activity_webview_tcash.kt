// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_webview_tcash.xml: only the views that WebviewTcashAct uses.
package kotlinx.android.synthetic.main.activity_webview_tcash

import android.app.Activity
import android.webkit.WebView
import com.jalraro.foodgasm.R

val Activity.wvPayment: WebView get() = findViewById<WebView>(R.id.wvPayment)!!
