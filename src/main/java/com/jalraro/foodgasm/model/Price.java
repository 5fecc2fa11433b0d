package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An order's money breakdown in IDR, read from order replies and sent inside PostOrder. The
 * amounts are primitive ints, so a missing key reads as 0. discount is a double because the
 * server may send a fraction; callers round it.
 */
public class Price {

    @SerializedName("subtotal")
    @Expose
    private int subtotal;
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName("tax")
    @Expose
    private int tax;
    @SerializedName("total")
    @Expose
    private int total;
    @SerializedName("bankCharge")
    @Expose
    private int bankCharge;
    @SerializedName("convenience")
    @Expose
    private int convenience;
    @SerializedName("additionalCharge")
    @Expose
    private int additionalCharge;
    @SerializedName("deliveryCharge")
    @Expose
    private int deliveryCharge;

    public int getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getBankCharge() {
        return bankCharge;
    }

    public void setBankCharge(int bankCharge) {
        this.bankCharge = bankCharge;
    }

    public int getConvenience() {
        return convenience;
    }

    public void setConvenience(int convenience) {
        this.convenience = convenience;
    }

    public void setAdditionalCharge(int additionalCharge) {
        this.additionalCharge = additionalCharge;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }
}
