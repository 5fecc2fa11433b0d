/*
 * Gson model holding a distance as nullable text and integer value.
 */
package com.jalraro.foodgasm.data.model

import com.google.gson.annotations.SerializedName

data class Distance(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("value")
    val value: Int? = null
)
