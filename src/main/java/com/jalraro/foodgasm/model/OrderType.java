/*
 * Carries four order-mode flags for a restaurant, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Each flag travels in the parcel as one byte, 1 for true and
 * 0 for false. The Parcel constructor reads the bytes back in the same order writeToParcel writes
 * them, so the two must change together. The getters box the primitives to Boolean and the setters
 * unbox them, so passing null to a setter throws NullPointerException.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderType implements Parcelable {

    public static final String OrderType = "ORDERTYPE";

    @SerializedName("requestTabel")
    @Expose
    private boolean requestTabel;
    @SerializedName("requestTabelPreorder")
    @Expose
    private boolean requestTabelPreorder;
    @SerializedName("takeAway")
    @Expose
    private boolean takeAway;
    @SerializedName("deliverySupport")
    @Expose
    private boolean deliverySupport;

    /**
     * Reads requestTabel, requestTabelPreorder, takeAway and deliverySupport in that order; any
     * nonzero byte counts as true.
     */
    protected OrderType(Parcel in) {
        requestTabel = in.readByte() != 0;
        requestTabelPreorder = in.readByte() != 0;
        takeAway = in.readByte() != 0;
        deliverySupport = in.readByte() != 0;
    }

    public Boolean getRequestTabel() {
        return requestTabel;
    }

    /**
     * Unboxes its argument: setRequestTabel(null) throws NullPointerException instead of clearing
     * the flag.
     */
    public void setRequestTabel(Boolean requestTabel) {
        this.requestTabel = requestTabel;
    }

    public Boolean getRequestTabelPreorder() {
        return requestTabelPreorder;
    }

    public void setRequestTabelPreorder(Boolean requestTabelPreorder) {
        this.requestTabelPreorder = requestTabelPreorder;
    }

    public Boolean getTakeAway() {
        return takeAway;
    }

    public boolean isDeliverySupport() {
        return deliverySupport;
    }

    public void setDeliverySupport(boolean deliverySupport) {
        this.deliverySupport = deliverySupport;
    }

    public void setTakeAway(Boolean takeAway) {
        this.takeAway = takeAway;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, written in the order the Parcel constructor reads them back.
        dest.writeByte((byte) (requestTabel ? 1 : 0));
        dest.writeByte((byte) (requestTabelPreorder ? 1 : 0));
        dest.writeByte((byte) (takeAway ? 1 : 0));
        dest.writeByte((byte) (deliverySupport ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Lets Android rebuild a single instance from a parcel or allocate a typed array, whose slots
     * start as null.
     */
    public static final Creator<OrderType> CREATOR = new Creator<OrderType>() {
        @Override
        public OrderType createFromParcel(Parcel in) {
            return new OrderType(in);
        }

        @Override
        public OrderType[] newArray(int size) {
            return new OrderType[size];
        }
    };
}
