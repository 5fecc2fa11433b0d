/*
 * Holds one account id set once by the constructor, with no getter.
 */
package com.jalraro.foodgasm.model;

public class DokuWallet {
    private String accountId;

    public DokuWallet(String accountId) {
        this.accountId = accountId;
    }
}
