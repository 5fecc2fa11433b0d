/*
 * Gson model for a response holding origin, destination and QuotesItem entries; packages is typed
 * Any, so Gson fills it with generic maps or lists.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Response(

	@field:SerializedName("origin")
	val origin: Origin? = null,

	@field:SerializedName("destination")
	val destination: Destination? = null,

	@field:SerializedName("packages")
	val packages: Any? = null,

	@field:SerializedName("quotes")
	val quotes: List<QuotesItem>? = null
)
