/*
 * Holds a status record read from JSON, with each field named by its Gson key.
 */
package com.jalraro.foodgasm.data.model

import com.google.gson.annotations.SerializedName

/**
 * The key _id maps to id, and a key missing from the JSON leaves its field null.
 */
data class DraritoStatus (
  @SerializedName("stateMessage" ) val stateMessage : String? = null,
  @SerializedName("_id"          ) val id           : String? = null,
  @SerializedName("state"        ) val state        : Int?       = null,
  @SerializedName("vtstate"      ) val vtstate      : String? = null
)
