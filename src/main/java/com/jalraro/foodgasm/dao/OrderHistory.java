/*
 * Holds one order-history record as plain nullable fields with getters and setters;
 * OrderHistoryDao copies it to and from the ORDER_HISTORY table, using _id as the key.
 */
package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table ORDER_HISTORY.
 * One of the user's orders as listed in the order history.
 */
public class OrderHistory {

    /**
     * Primary key of the row; OrderHistoryDao reads and writes the entity under this value, and it
     * must be set before an insert because the column is NOT NULL.
     */
    private String _id;
    /**
     * Boxed types let each field be null, which OrderHistoryDao stores as SQL NULL instead of 0.
     */
    private Integer numOfPeople;
    private Integer orderStatus;
    private String reason;
    private String restoId;
    private String restoName;
    private String restoPic;
    private String userId;
    private String username;
    /**
     * The dates are stored as milliseconds.
     */
    private java.util.Date bookingDate;
    private java.util.Date visitDate;
    /**
     * A Boolean rather than a boolean, so an unknown value (null) stays distinct from false; the
     * DAO stores true as 1 and false as 0.
     */
    private Boolean isClicked;
    private Boolean isDelivery;

    /**
     * The empty constructor leaves every field null.
     */
    public OrderHistory() {
    }

    /**
     * Sets only the key and leaves the other fields null.
     */
    public OrderHistory(String _id) {
        this._id = _id;
    }

    /**
     * The argument order is the ORDER_HISTORY column order that OrderHistoryDao.readEntity passes
     * in. reason, restoId, restoName, restoPic, userId and username are all String, so reordering
     * these parameters would still compile but would silently swap fields.
     */
    public OrderHistory(String _id, Integer numOfPeople, Integer orderStatus, String reason, String restoId, String restoName, String restoPic, String userId, String username, java.util.Date bookingDate, java.util.Date visitDate, Boolean isClicked, Boolean isDelivery) {
        this._id = _id;
        this.numOfPeople = numOfPeople;
        this.orderStatus = orderStatus;
        this.reason = reason;
        this.restoId = restoId;
        this.restoName = restoName;
        this.restoPic = restoPic;
        this.userId = userId;
        this.username = username;
        this.bookingDate = bookingDate;
        this.visitDate = visitDate;
        this.isClicked = isClicked;
        this.isDelivery = isDelivery;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Integer getNumOfPeople() {
        return numOfPeople;
    }

    public void setNumOfPeople(Integer numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRestoId() {
        return restoId;
    }

    public void setRestoId(String restoId) {
        this.restoId = restoId;
    }

    public String getRestoName() {
        return restoName;
    }

    public void setRestoName(String restoName) {
        this.restoName = restoName;
    }

    public String getRestoPic() {
        return restoPic;
    }

    public void setRestoPic(String restoPic) {
        this.restoPic = restoPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public java.util.Date getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(java.util.Date bookingDate) {
        this.bookingDate = bookingDate;
    }

    public java.util.Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(java.util.Date visitDate) {
        this.visitDate = visitDate;
    }

    public Boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(Boolean isClicked) {
        this.isClicked = isClicked;
    }

    public Boolean getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(Boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

}
