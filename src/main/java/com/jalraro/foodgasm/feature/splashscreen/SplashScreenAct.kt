package com.jalraro.foodgasm.feature.splashscreen

import android.os.Bundle
import android.os.Handler

import com.jalraro.foodgasm.R
import com.jalraro.foodgasm.activity.BaseActivity
import com.jalraro.foodgasm.activity.MainAct

/**
 * The launcher: shows the logo briefly, then opens the home screen and finishes.
 */
class SplashScreenAct : BaseActivity() {

    private val handler = Handler()

    companion object {
        private const val SPLASH_DELAY = 800L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        applicationComponent.inject(this)

        handler.postDelayed({
            MainAct.start(this@SplashScreenAct)
            finish()
        }, SPLASH_DELAY)
    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
