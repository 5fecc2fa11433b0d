package com.jalraro.foodgasm.model;

/**
 * An element of PriceDetails.serviceFees. Nothing reads it, so it carries no fields.
 */
public class ServiceFee {
}
