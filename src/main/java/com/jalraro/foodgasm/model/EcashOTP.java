package com.jalraro.foodgasm.model;

/**
 * e-cash OTP request body: the phone number and the request code, "N01" for a new account and
 * "N02" for a registered one.
 */
public class EcashOTP {
    private String msisdn;
    private String code;

    public EcashOTP(String msisdn, String code) {
        this.msisdn = msisdn;
        this.code = code;
    }
}
