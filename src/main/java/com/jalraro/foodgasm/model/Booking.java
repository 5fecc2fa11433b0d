package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The booking part of an order. The boxed isBooking is null, not false, when the key is absent.
 */
public class Booking {

    @SerializedName("isBooking")
    @Expose
    private Boolean isBooking;

    public Boolean getIsBooking() {
        return isBooking;
    }
}
