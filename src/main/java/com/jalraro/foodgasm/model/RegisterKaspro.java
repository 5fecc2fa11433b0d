/*
 * Bundles a phone number, first and last name and an otp value, all set once by the constructor.
 */
package com.jalraro.foodgasm.model;

public class RegisterKaspro {
    String phone;
    String firstName;
    String lastName;
    String otp;

    public RegisterKaspro(String phone, String firstName, String lastName, String otp) {
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.otp = otp;
    }

}
