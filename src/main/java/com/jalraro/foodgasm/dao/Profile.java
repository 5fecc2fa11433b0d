package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table PROFILE.
 * The cached user profile, only ever cleared on logout.
 */
public class Profile {

    private String _id;

    public Profile() {
    }

    public Profile(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
