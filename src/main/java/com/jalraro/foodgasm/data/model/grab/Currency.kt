/*
 * Currency descriptor read by Gson, holding a symbol, a code and an exponent, each nullable.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Currency(

	@field:SerializedName("symbol")
	val symbol: String? = null,

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("exponent")
	val exponent: Int? = null
)
