package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of asking for a Doku Wallet link code by e-mail; status "sent" means the code is on its
 * way.
 */
public class DokuWalletRegEmail {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
