package com.jalraro.foodgasm.model;

/**
 * Login request body. Gson writes the fields under the keys email and password; email may also
 * hold a username.
 */
public class PostLogin {
    private String email;
    private String password;

    public PostLogin(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
