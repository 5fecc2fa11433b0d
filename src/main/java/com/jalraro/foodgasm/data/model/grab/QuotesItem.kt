/*
 * Gson model for one quotes-list entry; unlike Quote it has no endpoints, adds originalAmount, and
 * reads amount as Double so fractional prices parse.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class QuotesItem(

	@field:SerializedName("amount")
	val amount: Double? = null,

	@field:SerializedName("distance")
	val distance: Int? = null,

	@field:SerializedName("originalAmount")
	val originalAmount: Int? = null,

	@field:SerializedName("service")
	val service: Service? = null,

	@field:SerializedName("currency")
	val currency: Currency? = null,

	@field:SerializedName("estimatedTimeline")
	val estimatedTimeline: EstimatedTimeline? = null
)
