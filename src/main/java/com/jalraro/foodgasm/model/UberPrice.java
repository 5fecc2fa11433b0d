package com.jalraro.foodgasm.model;

/**
 * An element of UberPrices.prices. Nothing reads it, so it carries no fields.
 */
public class UberPrice {
}
