package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a Doku Wallet payment as the wallet screens read it. responseCode "0000" means paid.
 */
public class DokuWalletResponseNew {

    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
