package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * e-cash account check. status is "PAYMENT_METHOD_REGISTERED" when the account is already saved,
 * "REGISTERED" when it exists with e-cash only, anything else when it does not exist.
 */
public class EcashValidate {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
