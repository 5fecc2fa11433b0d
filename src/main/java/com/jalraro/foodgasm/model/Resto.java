/*
 * Holds a short restaurant reference of id, name and picture, filled from the JSON keys _id, name
 * and pic and passed between Android components as a Parcelable. The Parcel constructor reads the
 * three strings in the same order writeToParcel writes them, so the two must change together.
 * There is no public constructor, so new instances come from Gson or from CREATOR.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Resto implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String idResto;
    @SerializedName("name")
    @Expose
    private String nameResto;
    @SerializedName("pic")
    @Expose
    private String picResto;

    /**
     * Reads id, name and picture in that order; each may come back null if null was written.
     */
    protected Resto(Parcel in) {
        idResto = in.readString();
        nameResto = in.readString();
        picResto = in.readString();

    }

    /**
     * Rebuilds a Resto from a parcel through the protected constructor, or allocates an array
     * whose slots start as null.
     */
    public static final Creator<Resto> CREATOR = new Creator<Resto>() {
        @Override
        public Resto createFromParcel(Parcel in) {
            return new Resto(in);
        }

        @Override
        public Resto[] newArray(int size) {
            return new Resto[size];
        }
    };

    /**
     * Writes id, name and picture in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idResto);
        dest.writeString(nameResto);
        dest.writeString(picResto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdResto() {
        return idResto;
    }

    public void setIdResto(String idResto) {
        this.idResto = idResto;
    }

    public String getNameResto() {
        return nameResto;
    }

    public void setNameResto(String nameResto) {
        this.nameResto = nameResto;
    }

    public String getPicResto() {
        return picResto;
    }

    public void setPicResto(String picResto) {
        this.picResto = picResto;
    }
}
