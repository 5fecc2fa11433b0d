package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * allocate is the time a courier was allocated, as plain text; it stays null until then.
 */
data class Timeline(

	@field:SerializedName("allocate")
	val allocate: String? = null
)
