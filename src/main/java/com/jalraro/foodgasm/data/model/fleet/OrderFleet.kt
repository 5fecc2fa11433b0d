/*
 * Holds one fleet order as Gson reads it from JSON: pickup and dropoff addresses and coordinates,
 * fees, status, passenger and driver details, and nested lists of items, activities and messages.
 * Every property is nullable and defaults to null, so a missing key leaves it null. List elements
 * are nullable too, so a JSON null inside an array stays a null entry.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class OrderFleet(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("delivery_code")
	val deliveryCode: String? = null,

	@field:SerializedName("driver_id")
	val driverId: Int? = null,

	@field:SerializedName("dropoff_lng")
	val dropoffLng: Double? = null,

	@field:SerializedName("note")
	val note: String? = null,

	@field:SerializedName("pickup_lng")
	val pickupLng: Double? = null,

	@field:SerializedName("dropoff_lat")
	val dropoffLat: Double? = null,

	@field:SerializedName("status_name")
	val statusName: String? = null,

	@field:SerializedName("service_fee")
	val serviceFee: Int? = null,

	@field:SerializedName("pickup_address")
	val pickupAddress: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("dropoff_address")
	val dropoffAddress: String? = null,

	@field:SerializedName("passenger_name")
	val passengerName: String? = null,

	@field:SerializedName("status_id")
	val statusId: Int? = null,

	@field:SerializedName("pin")
	val pin: Int? = null,

	@field:SerializedName("orders")
	val orders: List<OrdersItem?>? = null,

	@field:SerializedName("pickup_lat")
	val pickupLat: Double? = null,

	@field:SerializedName("commission_fee")
	val commissionFee: Int? = null,

	@field:SerializedName("passenger_phone")
	val passengerPhone: String? = null,

	@field:SerializedName("activities")
	val activities: List<ActivityFleet?>? = null,

	@field:SerializedName("messages")
	val messages: List<MessageFleet?>? = null,

	@field:SerializedName("driver")
	val driver: DriverFleet? = null
)
