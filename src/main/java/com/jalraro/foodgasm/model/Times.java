package com.jalraro.foodgasm.model;

/**
 * Reply of the pickup-time estimate. Nothing reads it, so it carries no fields.
 */
public class Times {
}
