/*
 * Gson-mapped delivery body whose fields all default to null, so callers set only what they need;
 * unless Gson is configured to serialize nulls, unset fields are left out of the JSON entirely.
 */
package com.jalraro.foodgasm.data.model

import com.google.gson.annotations.SerializedName

data class DeliveryPayload(
        @SerializedName("note")
        val note: String? = null,
        @SerializedName("address")
        val address: String? = null,
        @SerializedName("dropOffLat")
        val dropOffLat: Double? = null,
        @SerializedName("dropOffLng")
        val dropOffLng: Double? = null,
        @SerializedName("distance")
        val distance: Int? = null,
        @SerializedName("vendor")
        val vendor: String? = null,
        @SerializedName("refId")
        val refId: String? = null,
        @SerializedName("acceptedTime")
        val acceptedTime: String? = null
)
