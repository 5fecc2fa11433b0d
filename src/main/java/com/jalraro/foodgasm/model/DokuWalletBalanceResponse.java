package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Doku Wallet balance. lastBalance arrives as text and is parsed by callers.
 */
public class DokuWalletBalanceResponse {

    @SerializedName("lastBalance")
    @Expose
    private String lastBalance;

    public String getLastBalance() {
        return lastBalance;
    }
}
