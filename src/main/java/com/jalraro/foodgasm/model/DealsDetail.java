package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One deal with the restaurants that take part in it. restaurants starts empty, so it stays
 * non-null when the key is absent.
 */
public class DealsDetail {

    @SerializedName("restaurants")
    @Expose
    private List<Restaurant> restaurants = new ArrayList<>();

    public List<Restaurant> getRestaurants() {
        return restaurants;
    }
}
