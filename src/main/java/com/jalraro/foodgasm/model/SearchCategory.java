package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A restaurant category offered in the search picker; the id is sent back as the category filter.
 */
public class SearchCategory {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
