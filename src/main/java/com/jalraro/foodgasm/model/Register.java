package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Register or social-login result. It carries the token under the same keys as AccessToken, so
 * its JSON can be stored and read back as one. isFirstTime is true when the social account has
 * no profile yet.
 */
public class Register {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * A primitive boolean reads as false when "isFirstTime" is missing.
     */
    @SerializedName("isFirstTime")
    @Expose
    private boolean isFirstTime;

    public boolean getIsFirstTime() {
        return isFirstTime;
    }
}
