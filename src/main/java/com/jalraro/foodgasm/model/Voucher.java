package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A validated voucher. type "percentage" makes discountValue a percent of the subtotal; otherwise
 * discountValue is an amount. A non-null active reports that the voucher cannot be used. The
 * numbers are boxed Doubles and null when absent.
 */
public class Voucher {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("discountMax")
    @Expose
    private Double discountMax;
    @SerializedName("minPlacement")
    @Expose
    private Double minPlacement;
    @SerializedName("valueType")
    @Expose
    private String valueType;
    @SerializedName("discountValue")
    @Expose
    private Double discountValue;

    public String getType() {
        return type;
    }

    public String getActive() {
        return active;
    }

    public String getCode() {
        return code;
    }

    public Double getDiscountMax() {
        return discountMax;
    }

    public Double getMinPlacement() {
        return minPlacement;
    }

    public String getValueType() {
        return valueType;
    }

    public Double getDiscountValue() {
        return discountValue;
    }
}
