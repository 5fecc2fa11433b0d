/*
 * Holds courier details parsed by Gson, with each field defaulting to null when its key is
 * missing.
 */
package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * Coordinates is typed Any?, so Gson yields untyped maps or primitives rather than a Coordinates
 * object.
 */
data class Courier(

	@field:SerializedName("phone")
	val phone: String? = null,

	@field:SerializedName("pictureURL")
	val pictureURL: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("rating")
	val rating: Double? = null,

	@field:SerializedName("coordinates")
	val coordinates: Any? = null,

	@field:SerializedName("vehicle")
	val vehicle: Vehicle? = null
)
