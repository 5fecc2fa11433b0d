package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment request data for the Doku card SDK, as the server prepares it. Every value is
 * text, and the getter names follow the snake_case JSON keys.
 */
public class DokuSample {

    @SerializedName("req_amount")
    @Expose
    private String req_amount;
    @SerializedName("req_mall_id")
    @Expose
    private String req_mall_id;
    @SerializedName("req_transaction_id")
    @Expose
    private String req_transaction_id;
    @SerializedName("req_basket")
    @Expose
    private String req_basket;
    @SerializedName("req_currency")
    @Expose
    private String req_currency;
    @SerializedName("req_chain_merchant")
    @Expose
    private String req_chain_merchant;
    @SerializedName("req_session_id")
    @Expose
    private String req_session_id;
    /**
     * customer_id and saved_token_id are set only when the user has a saved card.
     */
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("saved_token_id")
    @Expose
    private String saved_token_id;

    public String getReq_amount() {
        return req_amount;
    }

    public String getReq_mall_id() {
        return req_mall_id;
    }

    public String getReq_transaction_id() {
        return req_transaction_id;
    }

    public String getReq_basket() {
        return req_basket;
    }

    public String getReq_currency() {
        return req_currency;
    }

    public String getReq_chain_merchant() {
        return req_chain_merchant;
    }

    public String getReq_session_id() {
        return req_session_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getSaved_token_id() {
        return saved_token_id;
    }
}
