package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * The courier's vehicle; every field stays null when its key is absent.
 */
data class Vehicle(

	@field:SerializedName("licensePlate")
	val licensePlate: String? = null,

	@field:SerializedName("model")
	val model: String? = null
)
