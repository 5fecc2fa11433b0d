/*
 * Swaps a login fragment or a profile fragment into one container on every resume, depending on
 * whether a token is stored. It records the choice in mode.
 */
package com.jalraro.foodgasm.feature.profile

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.fragment.BaseFragment
import com.jalraro.foodgasm.fragment.ProfileFragment
import com.jalraro.foodgasm.utils.Utils

class ProfileContainerFragment : BaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_profile_container

    var mode = MODE_LOGIN
    /**
     * The login fragment is one reused instance, while a new profile fragment is created on each
     * resume.
     */
    var profileLoginFragment = ProfileLoginFragment()

    override fun onResume() {
        super.onResume()

        // A null token means the user is logged out, so the login fragment is shown and mode
        // becomes 1. Any token shows the profile and sets mode to 2.
        when (Utils.getToken(mContext)) {
            null -> {
                childFragmentManager.beginTransaction().replace(R.id.frameContainer, profileLoginFragment).commit()
                mode = MODE_LOGIN
            }
            else -> {
                childFragmentManager.beginTransaction().replace(R.id.frameContainer, ProfileFragment()).commit()
                mode = MODE_PROFILE
            }
        }

    }

    companion object {

        val MODE_PROFILE = 2
        val MODE_LOGIN = 1
    }
}
