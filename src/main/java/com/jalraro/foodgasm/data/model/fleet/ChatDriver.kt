/*
 * Holds three optional strings, method, id and resto, read from JSON keys of the same names.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

data class ChatDriver(
    @SerializedName("method") val method : String? = null,
    @SerializedName("id")     val id     : String? = null,
    @SerializedName("resto")  val resto  : String? = null
)
