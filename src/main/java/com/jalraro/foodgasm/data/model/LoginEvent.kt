/*
 * Empty marker class with no data; only its type carries meaning.
 */
package com.jalraro.foodgasm.data.model

class LoginEvent
