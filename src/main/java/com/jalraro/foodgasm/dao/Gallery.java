package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table GALLERY.
 * A cached gallery picture, only ever cleared on logout.
 */
public class Gallery {

    private String _id;

    public Gallery() {
    }

    public Gallery(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
