package com.jalraro.foodgasm.model;

/**
 * Reply data of a card payment. Nothing reads it; success is taken from the reply itself and the
 * order state is polled afterwards.
 */
public class Payment {
}
