/*
 * Holds one order record as read from JSON by Gson, with each field bound to a JSON key through
 * @SerializedName and reached through plain getters and setters. It nests User, Restaurant,
 * Preorder, Booking, Price and DeliveryPayload objects, and keeps timestamps and dates as raw
 * strings with no parsing. Boxed Integer fields stay null when their key is missing, while the
 * primitive isDelivery falls back to false. No method does more than read or write a single field,
 * so the class keeps no rules between fields.
 */
package com.jalraro.foodgasm.model;

import com.jalraro.foodgasm.data.model.DeliveryPayload;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    /**
     * Public string constants whose values equal their own names; nothing in this class reads
     * them.
     */
    public static final String ORDERDETAIL = "ORDERDETAIL";
    public static final String REF_ID = "REF_ID";

    /**
     * Bound to the JSON key _id. The field name starts with a capital letter, so setId assigns it
     * directly without this.
     */
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("tu")
    @Expose
    private String tu;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("resto")
    @Expose
    private Restaurant resto;
    /**
     * Boxed Integer, so it is null when numOfPeople is absent; code that unboxes it must check for
     * null first.
     */
    @SerializedName("numOfPeople")
    @Expose
    private Integer numOfPeople;
    /**
     * Kept as raw text like visitDate and bookingDate; this class never parses it, so format
     * checks are left to callers.
     */
    @SerializedName("expireAt")
    @Expose
    private String expireAt;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("preorder")
    @Expose
    private Preorder preorder;
    @SerializedName("booking")
    @Expose
    private Booking booking;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Boxed like numOfPeople: a missing orderStatus key leaves null, and unboxing null throws
     * NullPointerException.
     */
    @SerializedName("orderStatus")
    @Expose
    private Integer orderStatus;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("visitDate")
    @Expose
    private String visitDate;
    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("paymentWith")
    @Expose
    private String paymentWith;
    @SerializedName("maskedCard")
    @Expose
    private String maskedCard;
    @SerializedName("paymentCredential")
    @Expose
    private String paymentCredential;
    /**
     * Primitive, so a missing isDelivery key leaves false. Its accessors are isDelivery() and
     * setDelivery(), not getIsDelivery or setIsDelivery.
     */
    @SerializedName("isDelivery")
    @Expose
    private boolean isDelivery;
    /**
     * The JSON key is deliverData, while the field and its accessors use the name deliveryPayload.
     */
    @SerializedName("deliverData")
    @Expose
    private DeliveryPayload deliveryPayload;

    /**
     * There is a getter but no setter, so in this class the value only arrives through
     * deserialization.
     */
    @SerializedName("vtstatus")
    @Expose
    private String vtstatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTu() {
        return tu;
    }

    public void setTu(String tu) {
        this.tu = tu;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Restaurant getResto() {
        return resto;
    }

    public void setResto(Restaurant resto) {
        this.resto = resto;
    }

    public Integer getNumOfPeople() {
        return numOfPeople;
    }

    public void setNumOfPeople(Integer numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Preorder getPreorder() {
        return preorder;
    }

    public void setPreorder(Preorder preorder) {
        this.preorder = preorder;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaymentWith(String paymentWith) {
        this.paymentWith = paymentWith;
    }

    public String getPaymentWith() {
        return paymentWith;
    }

    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public void setPaymentCredential(String paymentCredential) {
        this.paymentCredential = paymentCredential;
    }

    public String getPaymentCredential() {
        return paymentCredential;
    }

    public DeliveryPayload getDeliveryPayload() {
        return deliveryPayload;
    }

    public void setDeliveryPayload(DeliveryPayload deliveryPayload) {
        this.deliveryPayload = deliveryPayload;
    }

    /**
     * Returns false for any order whose JSON omitted isDelivery, since the primitive has no null
     * state.
     */
    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public String getVtstatus() {
        return vtstatus;
    }
}
