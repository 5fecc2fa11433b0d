/*
 * One action entry with name, URL and method strings, each nullable.
 */
package com.jalraro.foodgasm.data.response_gopay

data class ActionsItem(

	val method: String? = null,

	val name: String? = null,

	val url: String? = null
)
