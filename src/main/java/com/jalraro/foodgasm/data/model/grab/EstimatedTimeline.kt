/*
 * Keeps pickup and dropoff estimates as raw nullable strings, not parsed into time types.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class EstimatedTimeline(

	@field:SerializedName("dropoff")
	val dropoff: String? = null,

	@field:SerializedName("pickup")
	val pickup: String? = null
)
