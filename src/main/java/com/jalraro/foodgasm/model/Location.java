package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A GeoJSON point, parcelled inside Restaurant. coordinates holds longitude at index 0 and
 * latitude at index 1, in GeoJSON order. Gson builds it without a constructor, so a missing key
 * leaves coordinates null.
 */
public class Location implements Parcelable {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates;

    protected Location(Parcel in) {
        type = in.readString();
        coordinates = in.readArrayList(Double.class.getClassLoader());
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeList(coordinates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
