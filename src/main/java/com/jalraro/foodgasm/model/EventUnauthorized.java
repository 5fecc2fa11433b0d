/*
 * Empty marker type whose instances carry no data, only their type.
 */
package com.jalraro.foodgasm.model;

public class EventUnauthorized {
}
