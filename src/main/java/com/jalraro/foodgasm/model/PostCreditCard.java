package com.jalraro.foodgasm.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that saves a card registered with the gateway. The keys are the snake_case ones
 * CreditCard reads back.
 */
public class PostCreditCard {
    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("saved_token_id")
    private String savedTokenId;
    @SerializedName("masked_card")
    private String maskedCard;
    @SerializedName("customer_id")
    private String customerId;

    public PostCreditCard(String transactionId, String savedTokenId, String maskedCard, String customerId) {
        this.transactionId = transactionId;
        this.savedTokenId = savedTokenId;
        this.maskedCard = maskedCard;
        this.customerId = customerId;
    }
}
