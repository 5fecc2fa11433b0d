/*
 * Top-level delivery response that Gson deserializes, nesting Quote, Sender, Courier, Recipient
 * and Timeline objects beside plain string fields; every field is nullable with a null default, so
 * callers must null-check each level.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * advanceInfo is Any?, so its content arrives as generic Gson structures.
 */
data class GrabResponse(

	@field:SerializedName("deliveryID")
	val deliveryID: String? = null,

	@field:SerializedName("quote")
	val quote: Quote? = null,

	@field:SerializedName("advanceInfo")
	val advanceInfo: Any? = null,

	@field:SerializedName("sender")
	val sender: Sender? = null,

	@field:SerializedName("trackingURL")
	val trackingURL: String? = null,

	@field:SerializedName("courier")
	val courier: Courier? = null,

	@field:SerializedName("recipient")
	val recipient: Recipient? = null,

	@field:SerializedName("timeline")
	val timeline: Timeline? = null,

	@field:SerializedName("pickupPin")
	val pickupPin: String? = null,

	@field:SerializedName("invoiceNo")
	val invoiceNo: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
