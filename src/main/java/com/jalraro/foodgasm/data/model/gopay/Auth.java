/*
 * Gson-mapped model holding a type string and a list of BasicItem entries under the JSON keys type
 * and basic, with getters, setters and a readable toString.
 */
package com.jalraro.foodgasm.data.model.gopay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Auth {

    @SerializedName("type")
    private String type;

    @SerializedName("basic")
    private List<BasicItem> basic;

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setBasic(List<BasicItem> basic){
        this.basic = basic;
    }

    public List<BasicItem> getBasic(){
        return basic;
    }

    @Override
    public String toString(){
        // Prints basic through the list's own toString, so each item appears however BasicItem
        // renders itself.
        return
                "Auth{" +
                        "type = '" + type + '\'' +
                        ",basic = '" + basic + '\'' +
                        "}";
    }
}
