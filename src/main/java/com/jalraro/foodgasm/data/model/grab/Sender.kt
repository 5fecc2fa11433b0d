package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * The sender's contact, with the same keys as Recipient; absent keys stay null.
 */
data class Sender(

	@field:SerializedName("firstName")
	val firstName: String? = null,

	@field:SerializedName("lastName")
	val lastName: String? = null,

	@field:SerializedName("phone")
	val phone: String? = null,

	@field:SerializedName("email")
	val email: String? = null,

	@field:SerializedName("smsEnabled")
	val smsEnabled: Boolean? = null
)
