/*
 * Request body with the same method, id and resto keys as PostFleet plus a vendor string, all
 * nullable.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class PostRetryDelivery(
    @SerializedName("method")
    val method: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("resto")
    val resto: String? = null,
    @SerializedName("vendor")
    val vendor: String? = null
)
