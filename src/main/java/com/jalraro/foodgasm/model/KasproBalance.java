/*
 * Holds a phone number set by the constructor, in a package-private field.
 */
package com.jalraro.foodgasm.model;

public class KasproBalance {
    String phone;

    public KasproBalance(String phone) {
        this.phone = phone;
    }
}
