/*
 * Status record: JSON "id" and "name" land in statusId and statusName, and created_at stays
 * unparsed text.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("id")
    val statusId: Int? = null,
    @SerializedName("name")
    val statusName: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
