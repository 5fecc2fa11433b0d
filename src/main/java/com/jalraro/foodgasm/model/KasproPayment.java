/*
 * Holds one order id fixed by the constructor, with no getter.
 */
package com.jalraro.foodgasm.model;

public class KasproPayment {
    private String orderId;

    public KasproPayment(String orderId) {
        this.orderId = orderId;
    }

}
