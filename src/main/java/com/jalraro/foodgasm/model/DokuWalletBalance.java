/*
 * Takes endpoint then account id in its constructor, and no getters expose either.
 */
package com.jalraro.foodgasm.model;

public class DokuWalletBalance {
    private String accountId;
    private String endpoint;

    public DokuWalletBalance(String endpoint, String accountId) {
        this.endpoint = endpoint;
        this.accountId = accountId;
    }
}
