package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of linking a Doku Wallet: the wallet's id.
 */
public class DokuWalletRegData {

    @SerializedName("dokuId")
    @Expose
    private String dokuId;

    public String getDokuId() {
        return dokuId;
    }
}
