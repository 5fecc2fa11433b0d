package com.jalraro.foodgasm.model;

/**
 * e-cash balance request body. orderId may be null, and Gson then leaves it out. accountId is
 * the e-cash account, the masked number of the saved method.
 */
public class EcashBalance {
    private String orderId;
    private String accountId;

    public EcashBalance(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }
}
