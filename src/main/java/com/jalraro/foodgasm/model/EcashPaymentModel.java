package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of an e-cash payment. status "PROCESSED" means paid; otherwise description says why not.
 */
public class EcashPaymentModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
