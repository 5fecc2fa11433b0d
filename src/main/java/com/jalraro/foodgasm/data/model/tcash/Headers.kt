/*
 * Holds HTTP response header values for Gson, where SerializedName maps hyphenated keys such as
 * set-cookie onto camelCase properties; any absent key leaves its property null.
 */
package com.jalraro.foodgasm.data.model.tcash

import com.google.gson.annotations.SerializedName

data class Headers(

	@field:SerializedName("date")
	val date: String? = null,

	@field:SerializedName("set-cookie")
	val setCookie: List<String?>? = null,

	@field:SerializedName("content-length")
	val contentLength: String? = null,

	@field:SerializedName("location")
	val location: String? = null,

	@field:SerializedName("cache-control")
	val cacheControl: String? = null,

	@field:SerializedName("content-language")
	val contentLanguage: String? = null
)
