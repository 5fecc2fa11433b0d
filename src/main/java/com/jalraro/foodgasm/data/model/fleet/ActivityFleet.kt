/*
 * Holds one fleet activity entry read from JSON: a status id and name, its creation time and its
 * own id.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

/**
 * created_at stays a raw string, so any date parsing or ordering by time happens outside this
 * class.
 */
data class ActivityFleet(
    @SerializedName("status_id")   val statusId  : Int?    = null,
    @SerializedName("status_name") val statusName: String? = null,
    @SerializedName("created_at")  val createdAt : String? = null,
    @SerializedName("id")          val id        : Int?    = null
)
