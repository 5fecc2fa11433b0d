/*
 * A plain holder for one row of RESTO_ADRESS: the text key _id plus five address parts.
 * RestoAdressDao builds it through the six-argument constructor when reading a row and reads it
 * back through the getters when binding. Every field may be null here; only the table's _ID column
 * refuses null.
 */
package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table RESTO_ADRESS.
 * The address of a restaurant, keyed by the restaurant's id.
 */
public class RestoAdress {

    /**
     * Table key; the DAO returns it from getKey and updateKeyAfterInsert.
     */
    private String _id;
    private String street;
    private String district;
    private String city;
    private String province;
    private String postalCode;

    public RestoAdress() {
    }

    public RestoAdress(String _id) {
        this._id = _id;
    }

    /**
     * Argument order is the column order 0 to 5 that RestoAdressDao.readEntity passes, so
     * reordering parameters would put values into the wrong fields.
     */
    public RestoAdress(String _id, String street, String district, String city, String province, String postalCode) {
        this._id = _id;
        this.street = street;
        this.district = district;
        this.city = city;
        this.province = province;
        this.postalCode = postalCode;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

}
