package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Phone verification, both ways: the request for a PIN answers with token_id, and the check
 * sends the typed code with that token_id. phone is set when the number itself is sent.
 */
public class ReqPhoneVerify {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("token_id")
    @Expose
    private String tokenId;
    @SerializedName("phone")
    @Expose
    private String phone;

    public ReqPhoneVerify() {
    }

    public ReqPhoneVerify(String code, String tokenId) {
        this.code = code;
        this.tokenId = tokenId;
    }

    /**
     * The underscore name follows the JSON key; only the field annotation decides the mapping.
     */
    public String getToken_id() {
        return tokenId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
