/*
 * Holds one email string, set only by the constructor, with no getter.
 */
package com.jalraro.foodgasm.model;

public class PostEmail {
    private String email;

    public PostEmail(String email) {
        this.email = email;
    }
}
