/*
 * Maps the JSON key orderType to a nested OrderType and carries it through a Parcel as a single
 * parcelable entry. CREATOR rebuilds a Setting by reading that entry back.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant's settings, parcelled inside Restaurant. It holds the order types the restaurant
 * accepts.
 */
public class Setting implements Parcelable {

    @SerializedName("orderType")
    @Expose
    private OrderType orderType;

    protected Setting(Parcel in) {
        // OrderType's class loader lets the Parcel find that type's creator. A null orderType
        // written by writeParcelable comes back as null.
        orderType = in.readParcelable(OrderType.class.getClassLoader());
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderType getOrderType() {
        return orderType;
    }
}
