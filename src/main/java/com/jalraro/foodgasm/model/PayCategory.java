/*
 * Holds one payment name in a public field that also has accessors.
 */
package com.jalraro.foodgasm.model;

public class PayCategory {

    public String payName;

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayName() {
        return payName;
    }
}
