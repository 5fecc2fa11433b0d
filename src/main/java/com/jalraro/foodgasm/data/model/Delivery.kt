/*
 * Parcelable delivery holding price and distance each as string and int, plus coordinates,
 * address, note and vendor.
 */
package com.jalraro.foodgasm.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Delivery(
    val price: String,
    val distance: String,
    val priceValue: Int,
    val distanceValue: Int,
    val lat: Double,
    val lng: Double,
    val address: String,
    val note: String,
    val vendor: String
): Parcelable
