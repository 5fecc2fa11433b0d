/*
 * Holds a request code, result code and nullable Intent as one value.
 */
package com.jalraro.foodgasm.data.model

import android.content.Intent

data class LoginSocialEvent(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
)
