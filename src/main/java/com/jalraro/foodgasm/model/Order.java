package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {

    public static final String ORDER = "ORDER";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String ORDER_CODE = "ORDER_CODE";
    public static final String RESTO_ID = "RESTO_ID";
    public static final String VENDOR = "VENDOR";

    /**
     * Maps the JSON key "_id".
     */
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("preorder")
    @Expose
    private PreOrderb preorder;
    @SerializedName("booking")
    @Expose
    private Booking booking;
    /**
     * Typed as Object, so Gson yields whatever the JSON holds. A string gives String, a number
     * gives Double, an object gives a Map and an array gives a List. Callers must check the type
     * before casting.
     */
    @SerializedName("reason")
    @Expose
    private Object reason;
    /**
     * The boxed orderStatus is null when the key is absent. Unboxing it into an int then throws a
     * NullPointerException.
     */
    @SerializedName("orderStatus")
    @Expose
    private Integer orderStatus;
    /**
     * The boxed paymentStatus is null, not false, when the JSON lacks the key.
     */
    @SerializedName("paymentStatus")
    @Expose
    private Boolean paymentStatus;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * The visit and booking dates stay raw strings. No parsing happens in this class, so any
     * format check is left to callers.
     */
    @SerializedName("visitDate")
    @Expose
    private String visitDate;
    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The restaurant is a nested object here, while user is kept as a plain string.
     */
    @SerializedName("resto")
    @Expose
    private Restaurant resto;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("tu")
    @Expose
    private String tu;
    /**
     * numOfPeople is null when the JSON omits it, so check it before doing arithmetic.
     */
    @SerializedName("numOfPeople")
    @Expose
    private Integer numOfPeople;
    /**
     * The payment credential is an opaque string carried as received.
     */
    @SerializedName("paymentCredential")
    @Expose
    private String paymentCredential;

    /**
     * @return The ts
     */
    public String getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * @return The tu
     */
    public String getTu() {
        return tu;
    }

    /**
     * @param tu The tu
     */
    public void setTu(String tu) {
        this.tu = tu;
    }

    /**
     * @return The user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return The resto
     */
    public Restaurant getResto() {
        return resto;
    }

    /**
     * @param resto The resto
     */
    public void setResto(Restaurant resto) {
        this.resto = resto;
    }

    /**
     * @return The numOfPeople
     */
    public Integer getNumOfPeople() {
        return numOfPeople;
    }

    /**
     * @param numOfPeople The numOfPeople
     */
    public void setNumOfPeople(Integer numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The _id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return The note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note The note
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return The preorder
     */
    public PreOrderb getPreorder() {
        return preorder;
    }

    /**
     * @param preorder The preorder
     */
    public void setPreorder(PreOrderb preorder) {
        this.preorder = preorder;
    }

    /**
     * @return The booking
     */
    public Booking getBooking() {
        return booking;
    }

    /**
     * @param booking The booking
     */
    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    /**
     * @return The reason
     */
    public Object getReason() {
        return reason;
    }

    /**
     * @param reason The reason
     */
    public void setReason(Object reason) {
        this.reason = reason;
    }

    /**
     * @return The orderStatus
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * @param orderStatus The orderStatus
     */
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * @return The paymentStatus
     */
    public Boolean getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * @param paymentStatus The paymentStatus
     */
    public void setPaymentStatus(Boolean paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * @return The price
     */
    public Price getPrice() {
        return price;
    }

    /**
     * @param price The price
     */
    public void setPrice(Price price) {
        this.price = price;
    }

    /**
     * @return The visitDate
     */
    public String getVisitDate() {
        return visitDate;
    }

    /**
     * @param visitDate The visit date
     */
    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * @return The bookingDate
     */
    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * @param bookingDate The booking date
     */
    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) { this.code = code; }

    /**
     * @return The payment credential
     */
    public String getPaymentCredential() {
        return paymentCredential;
    }

    /**
     * @param paymentCredential The payment credential
     */
    public void setPaymentCredential(String paymentCredential) {
        this.paymentCredential = paymentCredential;
    }


}
