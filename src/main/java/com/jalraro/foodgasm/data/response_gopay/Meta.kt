/*
 * Carries a numeric code and a message, both nullable and defaulting to null.
 */
package com.jalraro.foodgasm.data.response_gopay

data class Meta(
	val code: Int? = null,
	val message: String? = null
)
