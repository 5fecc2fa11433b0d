/*
 * Gson model for one delivery quote: price, distance, service, both endpoints, currency and
 * timeline, each read from its JSON key through the field annotation and left null when the key is
 * missing.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Quote(

	@field:SerializedName("amount")
	val amount: Int? = null,

	@field:SerializedName("distance")
	val distance: Int? = null,

	@field:SerializedName("service")
	val service: Service? = null,

	@field:SerializedName("origin")
	val origin: Origin? = null,

	@field:SerializedName("destination")
	val destination: Destination? = null,

	@field:SerializedName("currency")
	val currency: Currency? = null,

	@field:SerializedName("estimatedTimeline")
	val estimatedTimeline: EstimatedTimeline? = null
)
