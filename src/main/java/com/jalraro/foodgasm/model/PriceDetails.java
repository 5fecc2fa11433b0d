/*
 * Holds a price schedule read from JSON with snake_case keys. It keeps a currency code, a distance
 * unit, a list of service fees, and boxed Double amounts for minimum, base, cost per distance,
 * cost per minute and cancellation fee. Each Double stays null when its key is missing, so
 * arithmetic on them must check for null first. No method computes a price; every accessor reads
 * or writes exactly one field.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PriceDetails {

    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    /**
     * Starts as an empty list. setServiceFees can replace it with null, after which getServiceFees
     * returns null.
     */
    @SerializedName("service_fees")
    @Expose
    private List<ServiceFee> serviceFees = new ArrayList<>();
    @SerializedName("distance_unit")
    @Expose
    private String distanceUnit;
    @SerializedName("minimum")
    @Expose
    private Double minimum;
    @SerializedName("base")
    @Expose
    private Double base;
    @SerializedName("cost_per_distance")
    @Expose
    private Double costPerDistance;
    @SerializedName("cost_per_minute")
    @Expose
    private Double costPerMinute;
    @SerializedName("cancellation_fee")
    @Expose
    private Double cancellationFee;

    /**
     * Returns the stored list itself, so a caller's changes to it alter this object.
     */
    public List<ServiceFee> getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(List<ServiceFee> serviceFees) {
        this.serviceFees = serviceFees;
    }

    public Double getCostPerMinute() {
        return costPerMinute;
    }

    public void setCostPerMinute(Double costPerMinute) {
        this.costPerMinute = costPerMinute;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(Double minimum) {
        this.minimum = minimum;
    }

    public Double getCostPerDistance() {
        return costPerDistance;
    }

    public void setCostPerDistance(Double costPerDistance) {
        this.costPerDistance = costPerDistance;
    }

    public Double getBase() {
        return base;
    }

    public void setBase(Double base) {
        this.base = base;
    }

    public Double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(Double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

}
