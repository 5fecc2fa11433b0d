package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

/**
 * A chat message. Here "id" is an Int, unlike the String ids sent in requests; created_at stays
 * unparsed text; "from" names the sender, "user" or "driver".
 */
data class MessageFleet(
    @SerializedName("delivery_id")
    val deliveryId: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("from")
    val from: String? = null
)
