package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table CREDIT_CARD.
 * A saved payment method (card or wallet) of the user, as listed by the server. state marks the
 * active one; isEditSelected the one picked in edit mode.
 */
public class CreditCard {

    private String _id;
    private String transaction_id;
    private String saved_token_id;
    private String masked_card;
    private String customer_id;
    private String provider;
    private Boolean state;
    private Boolean isEditSelected;
    /**
     * "true" when checkout loads the wallet's balance instead of enabling the CVV field. Nothing
     * in the app sets it, so it stays null.
     */
    private String show_balance;

    public CreditCard() {
    }

    public CreditCard(String _id) {
        this._id = _id;
    }

    public CreditCard(String _id, String transaction_id, String saved_token_id, String masked_card, String customer_id, String provider, Boolean state, Boolean isEditSelected, String show_balance) {
        this._id = _id;
        this.transaction_id = transaction_id;
        this.saved_token_id = saved_token_id;
        this.masked_card = masked_card;
        this.customer_id = customer_id;
        this.provider = provider;
        this.state = state;
        this.isEditSelected = isEditSelected;
        this.show_balance = show_balance;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getSaved_token_id() {
        return saved_token_id;
    }

    public void setSaved_token_id(String saved_token_id) {
        this.saved_token_id = saved_token_id;
    }

    public String getMasked_card() {
        return masked_card;
    }

    public void setMasked_card(String masked_card) {
        this.masked_card = masked_card;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public Boolean getIsEditSelected() {
        return isEditSelected;
    }

    public void setIsEditSelected(Boolean isEditSelected) {
        this.isEditSelected = isEditSelected;
    }

    public String getShow_balance() {
        return show_balance;
    }

    public void setShow_balance(String show_balance) {
        this.show_balance = show_balance;
    }

}
