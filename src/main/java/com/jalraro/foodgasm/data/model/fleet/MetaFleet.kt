package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

/**
 * The fleet counterpart of model.MetaMessage: a status code and a message; both may be null.
 */
data class MetaFleet(
    @SerializedName("code")    val code   : Int?    = null,
    @SerializedName("message") val message: String? = null
)
