package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's envelope for a list. data starts empty, so it stays non-null when the key is
 * absent; an explicit JSON null still replaces it with null.
 */
public class ApiResponseList<T> {

    @SerializedName("meta")
    @Expose
    private MetaMessage meta;

    @SerializedName("data")
    @Expose
    private List<T> data = new ArrayList<>();

    public MetaMessage getMeta() {
        return meta;
    }

    public List<T> getData() {
        return data;
    }
}
