/*
 * Screen for a user who is not logged in; it hosts the login fragment and passes on booking and
 * order details received as intent extras. Callers open it through start, which stores those
 * details under the key constants. onCreate hands all extras to the fragment, and onActivityResult
 * relays results from other activities, such as social sign-in, to EventBus subscribers as a
 * LoginSocialEvent.
 */
package com.jalraro.foodgasm.feature.skiplogin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.dao.Menu
import com.jalraro.foodgasm.data.model.Delivery
import com.jalraro.foodgasm.data.model.LoginSocialEvent
import com.jalraro.foodgasm.feature.profile.ProfileLoginFragment
import com.jalraro.foodgasm.model.Restaurant

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class SkipLoginActivity : BaseActivity() {

    override fun getToolbarTitle(): Int {
        return R.string.empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skip_login)
        setToolbar(true)
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, ProfileLoginFragment.newInstance(intent.getExtras()))
                .commit()

        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            // On API 21 and up the content is laid out behind the status bar, and a colour of 0
            // makes that bar fully transparent.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results go out on the default EventBus rather than straight to a fragment, so only
        // registered subscribers see them.
        EventBus.getDefault().post(LoginSocialEvent(requestCode, resultCode, data))
    }

    companion object {

        fun start(context: Context, id: Int, flag :Int, restaurant: Restaurant?, menuList: ArrayList<Menu>?, person:String?,dayBook:String?,timeBook:String?,bookType:Int?,commission:String?,getClosetime:String?,getOpentime:String?,delivery: Delivery?) {

            val intent = Intent(context, SkipLoginActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            // The flag is stored twice, under "FLAG" and under EXTRA_FLAG ("flag"); extra keys are
            // case-sensitive, so these are separate entries.
            intent.putExtra("FLAG", flag)
            // The casts pick the Parcelable and Serializable overloads of putExtra.
            intent.putExtra("RESTAURANT", restaurant as  Parcelable?)
            intent.putExtra("MENU", menuList as Serializable?)
            intent.putExtra(EXTRA_PERSON, person)
            intent.putExtra(EXTRA_DAY, dayBook)
            intent.putExtra(EXTRA_MINUTE, timeBook)
            intent.putExtra(EXTRA_FLAG, flag)
            intent.putExtra(EXTRA_BOOKTYPE, bookType as Serializable?)
            intent.putExtra(EXTRA_COMMISION, commission)
            intent.putExtra(EXTRA_CLOSE_TIME, getClosetime)
            intent.putExtra(EXTRA_OPEN_TIME, getOpentime)
            intent.putExtra(EXTRA_DELIVERY, delivery as Parcelable?)
            // If this activity is already in the task, every activity above it is finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        val EXTRA_ID="id"
        val EXTRA_PERSON="personAmount"
        val EXTRA_DAY="day"
        val EXTRA_MINUTE="minute"
        val EXTRA_FLAG="flag"
        val EXTRA_BOOKTYPE="bookType"
        val EXTRA_CLOSE_TIME="getClosetime"
        val EXTRA_COMMISION="commission"
        val EXTRA_OPEN_TIME="getOpentime"
        val EXTRA_DELIVERY="delivery"
    }
}
