/*
 * Holds one transaction's status, identifiers, time, currency and gross amount, all as nullable
 * strings, plus a nullable list of nullable ActionsItem entries.
 */
package com.jalraro.foodgasm.data.response_gopay

data class ResponseGopay(

	val statusMessage: String? = null,

	val transactionId: String? = null,

	val fraudStatus: String? = null,

	val paymentType: String? = null,

	val transactionStatus: String? = null,

	val statusCode: String? = null,

	val transactionTime: String? = null,

	val currency: String? = null,

	val grossAmount: String? = null,

	val orderId: String? = null,

	val actions: List<ActionsItem?>? = null
)
