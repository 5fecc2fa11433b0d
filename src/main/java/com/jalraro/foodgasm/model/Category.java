package com.jalraro.foodgasm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Two uses share this class: a restaurant's category (categoryName, parcelled inside
 * Restaurant) and a menu category with its menus (id, name, position, menus). There is no no-arg
 * constructor, so Gson builds instances without running one: keys that a reply lacks stay null,
 * menus included.
 */
public class Category implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The boxed position is null when the key is absent.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("menus")
    @Expose
    private List<Menu> menus;

    /**
     * Reads in the order writeToParcel writes: id, name, position, categoryName, menus. position
     * travels through writeValue so that null survives.
     */
    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        position = (Integer) in.readValue(Integer.class.getClassLoader());
        categoryName = in.readString();
        menus = in.createTypedArrayList(Menu.CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeValue(position);
        dest.writeString(categoryName);
        dest.writeTypedList(menus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Menu> getMenus() {
        return menus;
    }
}
