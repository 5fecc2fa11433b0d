/*
 * Wraps a single nullable delivery address string that Gson parses from JSON.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Destination(

	@field:SerializedName("address")
	val address: String? = null
)
