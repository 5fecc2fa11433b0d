package com.jalraro.foodgasm.model;

/**
 * Request body of the direct payment that returns a DokuSample. No code builds one, so what it
 * carries is not known; it has no fields.
 */
public class DirectPay {
}
