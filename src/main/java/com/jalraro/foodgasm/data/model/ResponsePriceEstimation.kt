package com.jalraro.foodgasm.data.model

import com.google.gson.annotations.SerializedName

// Model Response Tipe Data Fetching Json for Price Estimation //
data class ResponsePriceEstimation (
    @SerializedName("distance")
    val distance : Int?        = null,
    @SerializedName("price")
    val price    : Double?          = null,
    @SerializedName("vendor")
    val vendor   : String?       = null,
    @SerializedName("currency")
    val currency : String?       = null
)
