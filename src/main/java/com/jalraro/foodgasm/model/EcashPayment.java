package com.jalraro.foodgasm.model;

/**
 * e-cash payment body: the phone number of the paying account.
 */
public class EcashPayment {
    private String msisdn;

    public EcashPayment(String msisdn) {
        this.msisdn = msisdn;
    }
}
