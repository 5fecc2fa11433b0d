/*
 * Holds a trip estimate read from JSON: duration_estimate as a boxed Integer, distance_estimate as
 * a boxed Double, and its distance_unit string. Each boxed value stays null when its key is
 * absent, so callers must check for null before unboxing.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trip {

    @SerializedName("duration_estimate")
    @Expose
    private Integer durationEstimate;
    @SerializedName("distance_unit")
    @Expose
    private String distanceUnit;
    @SerializedName("distance_estimate")
    @Expose
    private Double distanceEstimate;

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Integer getDurationEstimate() {
        return durationEstimate;
    }

    public void setDurationEstimate(Integer durationEstimate) {
        this.durationEstimate = durationEstimate;
    }

    public Double getDistanceEstimate() {
        return distanceEstimate;
    }

    public void setDistanceEstimate(Double distanceEstimate) {
        this.distanceEstimate = distanceEstimate;
    }
}
