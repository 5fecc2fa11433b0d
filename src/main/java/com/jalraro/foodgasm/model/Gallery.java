/*
 * Holds a picture record that Gson fills from the keys _id, ts and pic and that Android can pass
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * three strings in the same order. CREATOR is the hook the platform uses to rebuild instances.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gallery implements Parcelable {

    public static final String GALLERY = "GALLERY";

    /**
     * pictureId and pictureBig are package-private, so other classes in this package can read them
     * without the getters.
     */
    @SerializedName("_id")
    @Expose
    String pictureId;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("pic")
    @Expose
    String pictureBig;

    public Gallery(String pictureId, String ts, String pictureBig) {
        this.pictureId = pictureId;
        this.ts = ts;
        this.pictureBig = pictureBig;
    }

    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    /**
     * @return The Id
     */
    public String getId() {
        return pictureId;
    }

    /**
     * @param pictureId The _id
     */
    public void setId(String pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * @return The ts
     */
    public String getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * @return The pic
     */
    public String getPic() {
        return pictureBig;
    }

    /**
     * @param pic The pic
     */
    public void setPic(String pic) {
        this.pictureBig = pic;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in write order: pictureId, ts, pictureBig. Swapping any two reads would put one value
     * into the other's field.
     */
    protected Gallery(Parcel in) {
        this.pictureId = in.readString();
        this.ts = in.readString();
        this.pictureBig = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pictureId);
        dest.writeString(this.ts);
        dest.writeString(this.pictureBig);
    }
}
