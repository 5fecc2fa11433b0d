/*
 * Hosts a three-step registration flow in a view pager, with a row of dot indicators that follows
 * the current page. Callers launch it through the companion's start functions, which can pass
 * social profile data as extras that onCreate copies into fields. A page change goes from
 * changeCurrentPage to the pager, which calls onPageSelected, which moves the highlighted dot
 * using prevPosition. Back steps one page back until the first page is reached.
 */
package com.jalraro.foodgasm.feature.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.utils.DensityPixelUtil
import com.jalraro.foodgasm.widget.NonSwipeableViewPager
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity(), ViewPager.OnPageChangeListener{

    // Index of the highlighted dot. onPageSelected reads it to un-highlight that dot, then stores
    // the new position.
    var prevPosition = 0
    // Starts empty and is sized to the adapter's page count in setUiPageViewController, so that
    // call must run before any page change reaches the dots.
    var dots: Array<ImageView?> = arrayOfNulls(0)

    val pagerAdapter: RegisterPagerAdapter by lazy {
        RegisterPagerAdapter(supportFragmentManager)
    }


    /**
     * For social register.
     */
    var fullname: String? = null
    var email: String? = null
    var tokenId: String? = null
    var phone: String? = null
    var photo: String? = null
    var socialId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setToolbar(true)

        // These extras are set by the five-argument start. The no-argument start leaves the fields
        // null.
        if (intent.extras != null){
            email = intent.extras.getString(EXTRA_EMAIL)
            fullname = intent.extras.getString(EXTRA_FULLNAME)
            photo = intent.extras.getString(EXTRA_PHOTO)
            socialId = intent.extras.getString(EXTRA_SOCIAL_ID)
        }

        viewpager.adapter = pagerAdapter
        viewpager.addOnPageChangeListener(this)

        // Builds the dots after the adapter is set, because it reads the adapter's count.
        setUiPageViewController()
    }

    fun changeCurrentPage(position: Int){
        // Positions outside the three pages, such as -1 or 3, are ignored instead of being passed
        // to the pager.
        if(position in 0..2){
            viewpager.currentItem = position
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        changePageViewIndicator(prevPosition, position)
        prevPosition = position
    }

    /*set ui indicator*/
    private fun setUiPageViewController() {

        // Clearing first keeps a repeated call from adding a second row of dots.
        viewPagerCountDots.removeAllViews()
        val dotsCount = pagerAdapter.count
        dots = arrayOfNulls(dotsCount)

        for (i in 0 until dotsCount) {
            dots[i] = ImageView(this)
            dots[i]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot))

            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // 4dp on each side gives 8dp between neighbouring dots, converted to pixels for the
            // screen density.
            val margin = Math.round(DensityPixelUtil.convertDpToPixel(4f, this))
            params.setMargins(margin, 0, margin, 0)

            viewPagerCountDots.addView(dots[i], params)
        }

        // Page 0 starts highlighted, which matches prevPosition's initial value of 0.
        dots[0]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot))
    }

    private fun changePageViewIndicator(prevPos: Int, pos: Int) {

        // When both positions are equal, skipping this step avoids resetting the dot that is
        // highlighted again on the next line.
        if (prevPos != pos) {
            dots[prevPos]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot))
        }
        dots[pos]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot))
    }

    override fun getToolbarTitle(): Int {
        return R.string.registration
    }

    override fun onBackPressed() {
        // From page 2, back goes to page 1. The activity's normal back handling runs only on page
        // 0.
        if (viewpager.currentItem != 0) {
            changeCurrentPage(viewpager.currentItem - 1)
        } else {
            super.onBackPressed()
        }

    }

    companion object {
        private const val EXTRA_USERNAME = "RegisterActivity.EXTRA_USERNAME"
        private var EXTRA_FULLNAME = "RegisterActivity.EXTRA_FULLNAME"
        private var EXTRA_EMAIL ="RegisterActivity.EXTRA_EMAIL"
        private var EXTRA_PHOTO = "RegisterActivity.EXTRA_PHOTO"
        private var EXTRA_SOCIAL_ID = "RegisterActivity.EXTRA_SOCIAL_ID"

        fun start(context: Context){
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }

        fun start(context: Context, fullName: String?, email: String?, photo: String?, socialId: String){
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra(EXTRA_FULLNAME, fullName)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_PHOTO, photo)
            intent.putExtra(EXTRA_SOCIAL_ID, socialId)
            context.startActivity(intent)
        }
    }

}
