/*
 * One line of a fleet order's orders list, read by Gson; any JSON key that is absent leaves its
 * property null.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class OrdersItem(

	@field:SerializedName("price")
	val price: Int? = null,

	@field:SerializedName("qty")
	val qty: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("id")
	val id: Int? = null
)
