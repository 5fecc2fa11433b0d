package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a Doku Wallet payment. responseCode "0000" means paid.
 */
public class DokuWalletResponse {

    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
