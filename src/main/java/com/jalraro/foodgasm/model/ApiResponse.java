package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope for a single object: meta carries the status code and message, data the
 * payload. Used raw (ApiResponse) when the payload is not read, in which case Gson leaves data as
 * a generic map, list or primitive.
 */
public class ApiResponse<T> {

    @SerializedName("meta")
    @Expose
    private MetaMessage meta;

    @SerializedName("data")
    @Expose
    private T data;

    public MetaMessage getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
