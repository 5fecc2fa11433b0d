package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-order part of an order detail. Unlike PreOrderb, whose menus are ids, the menus here
 * are full Menu objects. menus starts empty, so it stays non-null when the key is absent.
 */
public class Preorder {

    @SerializedName("menus")
    @Expose
    private List<Menu> menus = new ArrayList<>();

    @SerializedName("isOrder")
    @Expose
    private Boolean isOrder;

    public List<Menu> getMenus() {
        return menus;
    }

    public Boolean getIsOrder() {
        return isOrder;
    }
}
