package com.jalraro.foodgasm.model.google

import com.google.gson.annotations.SerializedName

/**
 * Google Geocoding reply. results defaults to an empty list, so results[0] on a reply without
 * any throws rather than hitting null.
 */
data class GeocodeGoogle(
    @SerializedName("results") val results: List<Result> = emptyList()
) {
    data class Result(
        @SerializedName("formatted_address") val formattedAddress: String? = null
    )
}
