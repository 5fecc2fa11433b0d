/*
 * Nested nullable wrappers mirror the reply's JSON; a missing key leaves that level null, so
 * readers walk result, geometry and location with null checks.
 */
package com.jalraro.foodgasm.model.google

import com.google.gson.annotations.SerializedName

/**
 * Google Place Details reply; only result.geometry.location is read.
 */
data class ApiResponsePlace(
    @SerializedName("result") val result: Result? = null
) {
    data class Result(
        @SerializedName("geometry") val geometry: Geometry? = null
    )

    data class Geometry(
        @SerializedName("location") val location: Location? = null
    )
}
