/*
 * Gson target that pairs a Headers object with a raw string body and an integer status code.
 */
package com.jalraro.foodgasm.data.model.tcash

import com.google.gson.annotations.SerializedName

data class ResponseTcash(

	@field:SerializedName("headers")
	val headers: Headers? = null,

	@field:SerializedName("body")
	val body: String? = null,

	@field:SerializedName("statusCode")
	val statusCode: Int? = null
)
