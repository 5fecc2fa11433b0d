/*
 * Holds a phone number given once to the constructor.
 */
package com.jalraro.foodgasm.model;

public class KasproOTP {
    String phone;

    public KasproOTP(String phone) {
        this.phone = phone;
    }
}
