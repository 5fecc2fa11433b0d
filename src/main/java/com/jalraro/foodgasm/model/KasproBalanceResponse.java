package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds Gson-parsed account number, balance and status, read through getters only. The balance
 * stays text, and absent keys leave fields null because no setters exist.
 */
public class KasproBalanceResponse {
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("balance")
    @Expose
    private String balance;

    @SerializedName("status")
    @Expose
    private String status;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }
}
