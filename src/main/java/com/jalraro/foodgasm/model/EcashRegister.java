package com.jalraro.foodgasm.model;

/**
 * e-cash registration body. A new account sends the full form; an account that already exists
 * sends only mobile, pin and otp, and Gson leaves the null fields out.
 */
public class EcashRegister {
    private String mobile;
    private String userName;
    private String fullName;
    /**
     * Date of birth as yyyy-MM-dd text.
     */
    private String dob;
    private String city;
    private String email;
    private String pin;
    private String otp;
    private boolean previousRegistration;

    public EcashRegister(String mobile, String userName, String fullName, String dob, String city, String email, String pin, String otp, boolean previousRegistration) {
        this.mobile = mobile;
        this.userName = userName;
        this.fullName = fullName;
        this.dob = dob;
        this.city = city;
        this.email = email;
        this.pin = pin;
        this.otp = otp;
        this.previousRegistration = previousRegistration;
    }

    public EcashRegister(String mobile, String pin, String otp, boolean previousRegistration) {
        this.mobile = mobile;
        this.pin = pin;
        this.otp = otp;
        this.previousRegistration = previousRegistration;
    }
}
