/*
 * Supplies the registration pager's three steps in order: phone number entry, phone verification,
 * then the form. A new fragment is created for each requested position.
 */
package com.jalraro.foodgasm.feature.register

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalraro.foodgasm.feature.register.step1.PhoneNumberFragment
import com.jalraro.foodgasm.feature.register.step2.VerificationPhoneFragment
import com.jalraro.foodgasm.feature.register.step3.FormFragment

class RegisterPagerAdapter (fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager){
    override fun getItem(position: Int): Fragment = when(position){
        0 -> PhoneNumberFragment.newInstance()
        1 -> VerificationPhoneFragment.newInstance()
        2 -> FormFragment.newInstance()
        else -> PhoneNumberFragment.newInstance()
    }

    /**
     * Must match the three positions handled in getItem. RegisterActivity sizes its dot row from
     * this count.
     */
    override fun getCount(): Int = 3

}
