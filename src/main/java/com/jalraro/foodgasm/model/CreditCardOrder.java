/*
 * Holds one card record that Gson fills, with the same keys as CreditCard except status_code. Each
 * annotated field takes the JSON value under its @SerializedName key, and the getters and setters
 * read and write fields without checks. Absent keys leave the String, Integer and Boolean fields
 * null, while the unannotated isEditSelected starts false.
 */
package com.jalraro.foodgasm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCardOrder {
    /**
     * Gson maps the key _id onto Id through the annotation, so the Java name can change without
     * changing the JSON.
     */
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("tu")
    @Expose
    private String tu;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    /**
     * saved_token_id and token_id arrive as separate keys and stay separate, and nothing here
     * derives one from the other.
     */
    @SerializedName("saved_token_id")
    @Expose
    private String savedTokenId;
    @SerializedName("masked_card")
    @Expose
    private String maskedCard;
    @SerializedName("user")
    @Expose
    private String user;
    /**
     * This is an Integer wrapper for the key __v, so getV() returns null, not 0, when the key was
     * absent.
     */
    @SerializedName("__v")
    @Expose
    private Integer V;
    /**
     * Unboxing getState() to boolean throws NullPointerException if the JSON omitted state.
     */
    @SerializedName("state")
    @Expose
    private Boolean state;
    @SerializedName("token_id")
    @Expose
    private String tokenId;

    private Boolean isEditSelected = false;

    /**
     * The accessors keep the snake_case name redirect_url, as the customer_id accessors below do.
     */
    @SerializedName("redirect_url")
    @Expose
    private String redirect_url;

    @SerializedName("bank")
    @Expose
    private String bank;

    @SerializedName("customer_id")
    @Expose
    private String customer_id;

    /**
     * This is the last mapped key. The model has no status_code field, so Gson drops that key when
     * parsing.
     */
    @SerializedName("provider")
    @Expose
    private String provider;

    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The _id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return The ts
     */
    public String getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * @return The tu
     */
    public String getTu() {
        return tu;
    }

    /**
     * @param tu The tu
     */
    public void setTu(String tu) {
        this.tu = tu;
    }

    /**
     * @return The transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId The transaction_id
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * @return The savedTokenId
     */
    public String getSavedTokenId() {
        return savedTokenId;
    }

    /**
     * @param savedTokenId The saved_token_id
     */
    public void setSavedTokenId(String savedTokenId) {
        this.savedTokenId = savedTokenId;
    }

    /**
     * @return The maskedCard
     */
    public String getMaskedCard() {
        return maskedCard;
    }

    /**
     * @param maskedCard The masked_card
     */
    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }

    /**
     * @return The user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return The V
     */
    public Integer getV() {
        return V;
    }

    /**
     * @param V The V
     */
    public void setV(Integer V) {
        this.V = V;
    }

    /**
     * @return The state
     */
    public Boolean getState() {
        return state;
    }

    /**
     * @param state The state
     */
    public void setState(Boolean state) {
        this.state = state;
    }

    /**
     * The setter accepts null, so this getter can return null even though the field starts false.
     */
    public Boolean getIsEditSelected() {
        return isEditSelected;
    }
    public void setIsEditSelected(Boolean isEditSelected) {
        this.isEditSelected = isEditSelected;
    }
    /**
     * @return The tokenId
     */
    public String getTokenId() {
        return tokenId;
    }

    /**
     * @param tokenId The token_id
     */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
