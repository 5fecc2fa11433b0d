/*
 * Request body that carries method, id and resto strings for Gson, and every field defaults to
 * null.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class PostFleet(
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("resto")
    val resto: String? = null
)
