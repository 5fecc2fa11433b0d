// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
// from activity_register.xml: only the views that RegisterActivity uses.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import com.jalraro.foodgasm.R

val Activity.viewpager: ViewPager get() = findViewById<ViewPager>(R.id.viewpager)!!
val Activity.viewPagerCountDots: LinearLayout get() = findViewById<LinearLayout>(R.id.viewPagerCountDots)!!
