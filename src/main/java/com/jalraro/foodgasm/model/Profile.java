package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile, with the keys PostRegister sends.
 */
public class Profile {

    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("profilePicture")
    @Expose
    private String profilePicture;
    @SerializedName("provider")
    @Expose
    private String provider;
    /**
     * Kept as text: Gson turns a JSON boolean into "true" or "false", which callers compare.
     */
    @SerializedName("userPhoneVerified")
    @Expose
    private String userPhoneVerified;

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getProvider() {
        return provider;
    }

    public String getUserPhoneVerified() {
        return userPhoneVerified;
    }
}
