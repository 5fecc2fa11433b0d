package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table ORDER_MENU.
 * A cached menu line of an order, only ever cleared on logout.
 */
public class OrderMenu {

    private String _id;

    public OrderMenu() {
    }

    public OrderMenu(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
