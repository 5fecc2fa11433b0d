/*
 * Holds a preorder's menu entries as plain strings together with an isOrder flag, both read from
 * JSON.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PreOrderb {

    @SerializedName("menus")
    @Expose
    private List<String> menus = new ArrayList<>();

    /**
     * Boxed, so null when isOrder is absent; unboxing it then throws NullPointerException.
     */
    @SerializedName("isOrder")
    @Expose
    private Boolean isOrder;

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }

    public Boolean getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(Boolean isOrder) {
        this.isOrder = isOrder;
    }
}
