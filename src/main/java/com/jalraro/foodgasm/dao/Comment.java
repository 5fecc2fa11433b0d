package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table COMMENT.
 * A cached comment, only ever cleared on logout.
 */
public class Comment {

    private String _id;

    public Comment() {
    }

    public Comment(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
