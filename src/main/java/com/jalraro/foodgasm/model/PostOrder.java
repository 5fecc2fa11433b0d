package com.jalraro.foodgasm.model;

import com.google.gson.annotations.SerializedName;
import com.jalraro.foodgasm.data.model.DeliveryPayload;
import com.jalraro.foodgasm.dao.Menu;

import java.util.ArrayList;

/**
 * Order request body. The keys follow the order reply: "user" holds the user's uid and "resto"
 * the restaurant id, as Order reads them back, and the delivery details go under "deliverData",
 * as OrderDetail reads them. The delivery fields are boxed and stay null for a non-delivery
 * order, so Gson leaves them out of the JSON.
 */
public class PostOrder {

    @SerializedName("user")
    private String userUid;
    private String resto;
    /**
     * ISO date-time text, built by the caller.
     */
    private String visitDate;
    private boolean isBooking;
    private int numOfPeople;
    private ArrayList<Menu> menus;
    private String note;
    private Price price;
    private String coupon;
    private String maskedCard;
    private String paymentWith;
    private String paymentCredential;
    private Boolean isDelivery;
    @SerializedName("deliverData")
    private DeliveryPayload deliveryPayload;
    private Integer deliveryCharge;

    public PostOrder(String userUid, String resto, String visitDate, boolean isBooking, int numOfPeople, ArrayList<Menu> menus, String note, Price price, String coupon, String maskedCard, String paymentWith, String paymentCredential) {
        this.userUid = userUid;
        this.resto = resto;
        this.visitDate = visitDate;
        this.isBooking = isBooking;
        this.numOfPeople = numOfPeople;
        this.menus = menus;
        this.note = note;
        this.price = price;
        this.coupon = coupon;
        this.maskedCard = maskedCard;
        this.paymentWith = paymentWith;
        this.paymentCredential = paymentCredential;
    }

    /**
     * The delivery order: the same twelve values, then the delivery flag, where to deliver and
     * the delivery fee.
     */
    public PostOrder(String userUid, String resto, String visitDate, boolean isBooking, int numOfPeople, ArrayList<Menu> menus, String note, Price price, String coupon, String maskedCard, String paymentWith, String paymentCredential, boolean isDelivery, DeliveryPayload deliveryPayload, int deliveryCharge) {
        this(userUid, resto, visitDate, isBooking, numOfPeople, menus, note, price, coupon, maskedCard, paymentWith, paymentCredential);
        this.isDelivery = isDelivery;
        this.deliveryPayload = deliveryPayload;
        this.deliveryCharge = deliveryCharge;
    }
}
