/*
 * Wraps the prices array of a JSON response as a list of UberPrice entries.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UberPrices {

    /**
     * Starts as an empty list, and the getter returns this same list object rather than a copy.
     */
    @SerializedName("prices")
    @Expose
    private List<UberPrice> prices = new ArrayList<>();

    public List<UberPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<UberPrice> prices) {
        this.prices = prices;
    }
}
