// Stand-in for the DOKU payment SDK request data: keeps what the app sets.
package com.doku.sdkocov2.model;

/**
 * Keeps each payment request value the app sets; this stub has no getters, so nothing reads the
 * values back, and isProduction only stores its flag.
 */
public class PaymentItems {

    private String dataAmount;
    private String dataBasket;
    private String dataCurrency;
    private String dataWords;
    private String dataMerchantChain;
    private String dataSessionID;
    private String dataTransactionID;
    private String dataMerchantCode;
    private String dataImei;
    private String mobilePhone;
    private String publicKey;
    private String customerID;
    private String tokenPayment;
    private boolean production;

    public void setDataAmount(String dataAmount) {
        this.dataAmount = dataAmount;
    }

    public void setDataBasket(String dataBasket) {
        this.dataBasket = dataBasket;
    }

    public void setDataCurrency(String dataCurrency) {
        this.dataCurrency = dataCurrency;
    }

    public void setDataWords(String dataWords) {
        this.dataWords = dataWords;
    }

    public void setDataMerchantChain(String dataMerchantChain) {
        this.dataMerchantChain = dataMerchantChain;
    }

    public void setDataSessionID(String dataSessionID) {
        this.dataSessionID = dataSessionID;
    }

    public void setDataTransactionID(String dataTransactionID) {
        this.dataTransactionID = dataTransactionID;
    }

    public void setDataMerchantCode(String dataMerchantCode) {
        this.dataMerchantCode = dataMerchantCode;
    }

    public void setDataImei(String dataImei) {
        this.dataImei = dataImei;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setTokenPayment(String tokenPayment) {
        this.tokenPayment = tokenPayment;
    }

    public void isProduction(boolean production) {
        this.production = production;
    }
}
