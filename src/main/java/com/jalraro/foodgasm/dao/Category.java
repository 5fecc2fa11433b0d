/*
 * Plain entity carrying one category row: a string key, the owning restaurant's id, a display name
 * and an optional ordering number, which CategoryDao reads and writes through these accessors.
 */
package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table CATEGORY.
 * A menu category of a restaurant; position orders the tabs.
 */
public class Category {

    private String _id;
    private String restoId;
    private String name;
    private Integer position;

    public Category() {
    }

    /**
     * Sets only the key; the other fields stay null, and CategoryDao leaves null fields unbound.
     */
    public Category(String _id) {
        this._id = _id;
    }

    /**
     * The argument order matches the table's column order, which readEntity relies on.
     */
    public Category(String _id, String restoId, String name, Integer position) {
        this._id = _id;
        this.restoId = restoId;
        this.name = name;
        this.position = position;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getRestoId() {
        return restoId;
    }

    public void setRestoId(String restoId) {
        this.restoId = restoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

}
