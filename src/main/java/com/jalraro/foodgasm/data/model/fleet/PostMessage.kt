/*
 * Request body that sends a chat message; the driverId property is written under the JSON key
 * "id", not "driverId".
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class PostMessage(
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("id")
    val driverId: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("resto")
    val resto: String? = null
)
