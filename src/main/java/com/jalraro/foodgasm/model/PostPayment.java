package com.jalraro.foodgasm.model;

/**
 * Card payment body: the gateway token of the 3-D Secure step and the card's bank.
 */
public class PostPayment {
    private String tokenId;
    private String bank;

    public PostPayment(String tokenId, String bank) {
        this.tokenId = tokenId;
        this.bank = bank;
    }
}
