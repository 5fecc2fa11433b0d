/*
 * Holds a restaurant's street, district, city, province and postal code, and lets them travel
 * between screens through Parcel. With no no-arg constructor, Gson fills the fields without
 * running one, so keys missing from the JSON stay null. CREATOR is what Android calls to rebuild
 * an Address.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant's postal address, parsed from JSON and parcelled inside Restaurant. The Parcel
 * constructor reads the five strings in the order writeToParcel writes them.
 */
public class Address implements Parcelable {

    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("province")
    @Expose
    private String province;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;

    /**
     * Adding a field means putting its read here at the same position as its write below;
     * otherwise every later field shifts.
     */
    protected Address(Parcel in) {
        // readString gives back null for a string written as null, so absent keys survive the
        // round trip.
        street = in.readString();
        district = in.readString();
        city = in.readString();
        province = in.readString();
        postalCode = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            // Only allocates the array; its elements stay null until the caller fills them.
            return new Address[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(district);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(postalCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
