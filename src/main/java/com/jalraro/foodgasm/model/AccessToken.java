package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login result, also the token stored on the device. A failed login sends the same shape with
 * only error_description set, which is read from the error body.
 */
public class AccessToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * The logged-in user's id; orders are placed under it.
     */
    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("error_description")
    @Expose
    private String errorDescription;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
