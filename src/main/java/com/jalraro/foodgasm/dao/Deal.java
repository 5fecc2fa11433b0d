package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table DEAL.
 * A cached deal, only ever cleared on logout.
 */
public class Deal {

    private String _id;

    public Deal() {
    }

    public Deal(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
