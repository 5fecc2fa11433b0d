/*
 * Maps the JSON keys opentime and closetime to two strings and moves them through a Parcel.
 * writeToParcel writes the opening time and then the closing time, and CREATOR rebuilds the object
 * through the Parcel constructor, which reads them back in that order.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Opening hours, parcelled inside Restaurant. Both times stay raw strings as the server sends
 * them.
 */
public class Open implements Parcelable {

    @SerializedName("opentime")
    @Expose
    private String opentime;
    @SerializedName("closetime")
    @Expose
    private String closetime;

    /**
     * The reads must keep the write order of writeToParcel. Swapping them would swap the two times
     * after unparcelling.
     */
    protected Open(Parcel in) {
        opentime = in.readString();
        closetime = in.readString();
    }

    public static final Creator<Open> CREATOR = new Creator<Open>() {
        @Override
        public Open createFromParcel(Parcel in) {
            return new Open(in);
        }

        @Override
        public Open[] newArray(int size) {
            return new Open[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opentime);
        dest.writeString(closetime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOpentime() {
        return opentime;
    }

    public String getClosetime() {
        return closetime;
    }
}
