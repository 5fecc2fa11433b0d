package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An inbox message about an order. The payment credential is an opaque string; the text "null"
 * may stand for none.
 */
public class Inbox {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The creation time comes under "ts", as in the other models, and stays raw text.
     */
    @SerializedName("ts")
    @Expose
    private String createdAt;
    @SerializedName("paymentCredential")
    @Expose
    private String paymentCredential;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPaymentCredential() {
        return paymentCredential;
    }
}
