package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current app version per platform, as a dotted string.
 */
public class AppVersion {

    @SerializedName("android")
    @Expose
    private String android;

    public String getAndroid() {
        return android;
    }
}
