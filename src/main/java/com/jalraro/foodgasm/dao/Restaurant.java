package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table RESTAURANT.
 * A cached restaurant, only ever cleared on logout.
 */
public class Restaurant {

    private String _id;

    public Restaurant() {
    }

    public Restaurant(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
