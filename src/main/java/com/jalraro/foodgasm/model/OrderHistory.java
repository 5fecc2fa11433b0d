package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order in the user's order list, with the same keys as OrderDetail. It is copied into the
 * dao.OrderHistory entity for the history screen.
 */
public class OrderHistory {

    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("numOfPeople")
    @Expose
    private Integer numOfPeople;
    /**
     * orderStatus is boxed and null when the key is absent, so comparing it with an int throws
     * NullPointerException then.
     */
    @SerializedName("orderStatus")
    @Expose
    private Integer orderStatus;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("resto")
    @Expose
    private Restaurant resto;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("tu")
    @Expose
    private String tu;
    @SerializedName("visitDate")
    @Expose
    private String visitDate;
    /**
     * A missing "isDelivery" reads as false.
     */
    @SerializedName("isDelivery")
    @Expose
    private boolean isDelivery;

    public String getId() {
        return Id;
    }

    public String getCode() {
        return code;
    }

    public Integer getNumOfPeople() {
        return numOfPeople;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getReason() {
        return reason;
    }

    public Restaurant getResto() {
        return resto;
    }

    public User getUser() {
        return user;
    }

    public String getTu() {
        return tu;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public boolean isDelivery() {
        return isDelivery;
    }
}
