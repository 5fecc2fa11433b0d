/*
 * Holds a fleet driver's profile read from JSON: first and last name, thumbnail, phone, email, FCM
 * token and numeric id.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

/**
 * The snake_case key fcm_token maps to fcmToken, and every field is nullable, so a payload that
 * lacks some keys still parses with those fields null.
 */
data class DriverFleet(
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("phone")     val phone    : String? = null,
    @SerializedName("fcm_token") val fcmToken : String? = null,
    @SerializedName("id")        val id       : Int?    = null,
    @SerializedName("email")     val email    : String? = null,
    @SerializedName("lastname")  val lastname : String? = null
)
