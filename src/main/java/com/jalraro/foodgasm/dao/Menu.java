package com.jalraro.foodgasm.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table MENU.
 * One menu item of a restaurant as cached from the menu categories, and a line of the cart: amount
 * is how many the user picked. It is passed between screens as a Parcelable and sent as one of the
 * order's menus, so its fields carry their JSON names.
 */
public class Menu implements Parcelable {

    /**
     * The menu's server id is the key, so a menu is stored once however often it is loaded.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("restoId")
    @Expose
    private String restoId;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pic")
    @Expose
    private String pic;
    /**
     * The discount from the menu list. The review screen copies it into discountPrice, and
     * price times amount into subtotalPrice, before the order is sent.
     */
    @SerializedName("discount")
    @Expose
    private Integer discount;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("subtotalPrice")
    @Expose
    private Integer subtotalPrice;
    @SerializedName("discountPrice")
    @Expose
    private Integer discountPrice;
    @SerializedName("note")
    @Expose
    private String note;

    public Menu() {
    }

    public Menu(String _id) {
        this._id = _id;
    }

    public Menu(String _id, String restoId, String categoryId, String categoryName, String name, Integer price, String description, String pic, Integer discount, Integer amount, Integer subtotalPrice, Integer discountPrice, String note) {
        this._id = _id;
        this.restoId = restoId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.name = name;
        this.price = price;
        this.description = description;
        this.pic = pic;
        this.discount = discount;
        this.amount = amount;
        this.subtotalPrice = subtotalPrice;
        this.discountPrice = discountPrice;
        this.note = note;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getSubtotalPrice() {
        return subtotalPrice;
    }

    public void setSubtotalPrice(Integer subtotalPrice) {
        this.subtotalPrice = subtotalPrice;
    }

    public Integer getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Integer discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The boxed numbers go through
     * readValue so that a null survives the round trip.
     */
    protected Menu(Parcel in) {
        this._id = in.readString();
        this.restoId = in.readString();
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.name = in.readString();
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.description = in.readString();
        this.pic = in.readString();
        this.discount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subtotalPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.discountPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.restoId);
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.name);
        dest.writeValue(this.price);
        dest.writeString(this.description);
        dest.writeString(this.pic);
        dest.writeValue(this.discount);
        dest.writeValue(this.amount);
        dest.writeValue(this.subtotalPrice);
        dest.writeValue(this.discountPrice);
        dest.writeString(this.note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

}
