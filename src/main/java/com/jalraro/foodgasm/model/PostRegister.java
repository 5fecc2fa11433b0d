/*
 * Collects sign-up details for a registration request in one of two shapes: a full form with
 * password, confirmation and a phone-verified flag, or a shorter form without them. Both
 * constructors fix platform to android.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostRegister {

    private String fullname;
    private String username;
    private String email;
    private String password;
    private String passwordConfirmation;
    private String phone;
    private String platform;
    private String provider;
    private String socialId;
    private String profilePicture;
    /**
     * The only annotated field; the rest carry no annotations, so under Gson's default naming they
     * serialize under their field names.
     */
    @SerializedName("userPhoneVerified")
    @Expose
    private boolean userPhoneVerified;

    /**
     * The platform argument is ignored and the field is always set to android. Arguments take
     * phone before password, unlike the field order, so positional calls need care.
     */
    public PostRegister(String fullname, String username, String email, String phone, String password, String passwordConfirmation, String platform, String provider, String socialId, String profilePicture, boolean userPhoneVerified) {
        this.fullname = fullname;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.platform = "android";
        this.provider = provider;
        this.socialId = socialId;
        this.profilePicture = profilePicture;
        this.userPhoneVerified = userPhoneVerified;
    }

    /**
     * Leaves password and passwordConfirmation null and userPhoneVerified false; the platform
     * argument is again ignored.
     */
    public PostRegister(String fullname, String username, String email, String phone, String platform, String provider, String socialId, String profilePicture) {
        this.fullname = fullname;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.platform = "android";
        this.provider = provider;
        this.socialId = socialId;
        this.profilePicture = profilePicture;
    }
}
