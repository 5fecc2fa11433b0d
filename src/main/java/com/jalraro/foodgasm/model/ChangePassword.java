package com.jalraro.foodgasm.model;

/**
 * Request body of the password change. The names match PostRegister's password and
 * passwordConfirmation, with the current password as oldPassword.
 */
public class ChangePassword {
    private String oldPassword;
    private String password;
    private String passwordConfirmation;

    public ChangePassword(String oldPassword, String password, String passwordConfirmation) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
