/*
 * Gson model for recipient contact details; every property is nullable with a null default, so
 * missing JSON keys stay null.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Recipient(

	@field:SerializedName("lastName")
	val lastName: String? = null,

	@field:SerializedName("phone")
	val phone: String? = null,

	@field:SerializedName("instruction")
	val instruction: String? = null,

	@field:SerializedName("smsEnabled")
	val smsEnabled: Boolean? = null,

	@field:SerializedName("email")
	val email: String? = null
)
