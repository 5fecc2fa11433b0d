package com.jalraro.foodgasm.model;

import com.jalraro.foodgasm.dao.OrderHistory;

import java.util.List;

/**
 * A titled group of cached orders ("new order", "last order") for the expandable history list.
 */
public class GroupOrderHistory {

    private String title;
    private List<OrderHistory> orderHistoryList;

    public GroupOrderHistory(String title, List<OrderHistory> orderHistoryList) {
        this.title = title;
        this.orderHistoryList = orderHistoryList;
    }

    public String getTitle() {
        return title;
    }

    public List<OrderHistory> getOrderHistoryList() {
        return orderHistoryList;
    }
}
