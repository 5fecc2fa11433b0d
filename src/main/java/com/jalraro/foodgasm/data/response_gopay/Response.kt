/*
 * Pairs an optional ResponseGopay payload with its Meta code and message.
 */
package com.jalraro.foodgasm.data.response_gopay

data class Response(
	val responseGopay: ResponseGopay? = null,
	val meta: Meta? = null
)
