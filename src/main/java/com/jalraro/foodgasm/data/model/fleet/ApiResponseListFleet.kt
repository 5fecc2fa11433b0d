/*
 * Wraps a JSON response that has a meta block and a data list of T.
 */
package com.jalraro.foodgasm.data.model.fleet

import com.google.gson.annotations.SerializedName

/**
 * Gson must be given the full generic type, or the data elements will not be built as T.
 */
data class ApiResponseListFleet<T>(
    @SerializedName("meta") val meta : MetaFleet? = null,
    @SerializedName("data") val data : List<T>? = null
)
