/*
 * Gson model holding a price as nullable text and integer value.
 */
package com.jalraro.foodgasm.data.model

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("value")
    val value: Int? = null
)
