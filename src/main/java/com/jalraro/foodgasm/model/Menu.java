/*
 * Holds a menu item that Gson fills from JSON and Android passes between components as a
 * Parcelable. The public constructor sets id, name, price, description and image and zeroes amount
 * and taxPrice. The accessors then read and write single fields with no derived math, so discount,
 * subtotal and tax are only what was parsed or set. writeToParcel and the Parcel constructor carry
 * nine fields in one fixed order. ts, V and available are not among them, so after a round trip
 * they come back as null, 0 and null.
 */
package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menu implements Parcelable {

    public static final String MENU = "MENU";

    @SerializedName("_id")
    @Expose
    String menuID;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("name")
    @Expose
    String menuName;
    @SerializedName("description")
    @Expose
    private String menuDesc;
    /**
     * price, discount and subtotalPrice are whole-number ints, while taxPrice is a double.
     */
    @SerializedName("price")
    @Expose
    private int menuPrice;
    @SerializedName("__v")
    @Expose
    private int V;
    @SerializedName("image")
    @Expose
    private String menuPicBig;
    @SerializedName("available")
    @Expose
    private Boolean available;
    @SerializedName("discount")
    @Expose
    private int discountPrice;
    @SerializedName("subtotalPrice")
    @Expose
    private int subtotalPrice;
    /**
     * Gson and the Parcel can store a fractional tax here, but setTaxPrice can only pass whole
     * numbers.
     */
    @SerializedName("taxPrice")
    @Expose
    private double taxPrice;

    /**
     * The public constructor starts this at 0, and unlike V and available it is carried through
     * the Parcel.
     */
    @SerializedName("amount")
    @Expose
    private int amount;

    public Menu(String menuID, String menuName, int menuPrice, String menuDesc, String menuPicBig, String currency) {
        this.menuID = menuID;
        this.menuName = menuName;
        this.menuPrice = menuPrice;
        this.menuDesc = menuDesc;
        this.menuPicBig = menuPicBig;
        // discountPrice and subtotalPrice stay at 0 by Java default, and ts, V and available are
        // left unset by this constructor.
        this.amount = 0;
        this.taxPrice = 0;
    }

    /**
     * CREATOR delegates to the protected Parcel constructor, and Android looks up this static
     * field by name to rebuild instances.
     */
    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    /**
     * @return The Id
     */
    public String getId() {
        return menuID;
    }

    public void setId(String menuID) {this.menuID = menuID;}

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
     * @return The name
     */
    public String getName() {
        return menuName;
    }

    /**
     * @param menuName The name
     */
    public void setName(String menuName) {this.menuName = menuName;}

    /**
     * @return The price
     */
    public int getPrice() {
        return menuPrice;
    }

    /**
     * @param menuPrice The price
     */
    public void setPrice(int menuPrice) {this.menuPrice = menuPrice;}

    /**
     * @return The description
     */
    public String getDescription() { return menuDesc; }

    /**
     * @param menuDesc The description
     */
    public void setDescription(String menuDesc) {this.menuDesc= menuDesc;}

    /**
     * @return The image
     */
    public String getImage() {
        return menuPicBig;
    }

    /**
     * @param menuPicBig The image
     */
    public void setImage(String menuPicBig) {this.menuPicBig= menuPicBig;}


    public int getAmount() { return amount;}

    public void setAmount(int amount) {this.amount = amount;}
    /**
     * @return The V
     */
    public int getV() {
        return V;
    }

    /**
     * @param V The __v
     */
    public void setV(int V) {
        this.V = V;
    }

    /**
     * @return The available
     */
    public Boolean getAvailable() {
        // This returns a Boolean wrapper that is null when the JSON lacked available, so unboxing
        // the result throws NullPointerException.
        return available;
    }

    /**
     * @param available The available
     */
    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * @return The Discount Price
     */
    public int getDiscountPrice() {
        return discountPrice;
    }

    /**
     * @param discountPrice The Discount Price
     */
    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * @return The Subtotal Price
     */
    public int getSubtotalPrice() {
        return subtotalPrice;
    }

    /**
     * @param subtotalPrice The Subtotal Price
     */
    public void setSubtotalPrice(int subtotalPrice) {
        this.subtotalPrice = subtotalPrice;
    }

    /**
     * @param taxPrice The Tax Price
     */
    public void setTaxPrice(int taxPrice) {
        // The int argument widens to double with no rounding, so for example 15 becomes 15.0.
        this.taxPrice = taxPrice;
    }

    /**
     * @return The Menu Tax Price
     */
    public double getTaxPrice() {
        return taxPrice;
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the exact order writeToParcel writes. Strings and ints interleave, so one
     * misordered read shifts every later value into the wrong field.
     */
    protected Menu(Parcel in) {
        this.menuID = in.readString();
        this.menuName = in.readString();
        this.menuPrice = in.readInt();
        this.menuDesc = in.readString();
        this.menuPicBig = in.readString();
        this.amount = in.readInt();
        this.discountPrice = in.readInt();
        this.subtotalPrice = in.readInt();
        this.taxPrice = in.readDouble();
    }

    /**
     * This write order is the contract the Parcel constructor follows, so a new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuID);
        dest.writeString(this.menuName);
        dest.writeInt(this.menuPrice);
        dest.writeString(this.menuDesc);
        dest.writeString(this.menuPicBig);
        dest.writeInt(this.amount);
        dest.writeInt(this.discountPrice);
        dest.writeInt(this.subtotalPrice);
        dest.writeDouble(this.taxPrice);
    }
}
