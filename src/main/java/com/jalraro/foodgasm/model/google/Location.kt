package com.jalraro.foodgasm.model.google

import com.google.gson.annotations.SerializedName

/**
 * A point as Google sends it. lat and lng are non-null and read 0.0 when a key is absent.
 */
data class Location(
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lng") val lng: Double = 0.0
)
