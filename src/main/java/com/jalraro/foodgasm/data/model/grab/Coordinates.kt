/*
 * Gson-mapped latitude and longitude pair; each value stays null when its JSON key is absent.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

data class Coordinates(

	@field:SerializedName("latitude")
	val latitude: Double? = null,

	@field:SerializedName("longitude")
	val longitude: Double? = null
)
