package com.jalraro.foodgasm.data.model.grab

import com.google.gson.annotations.SerializedName

/**
 * The quoted service; type is compared with "INSTANT" and name is shown to the user.
 */
data class Service(

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("name")
	val name: String? = null
)
