/*
 * Gson model holding an origin's address, left null when the key is absent.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Origin(

	@field:SerializedName("address")
	val address: String? = null
)
