package com.jalraro.foodgasm.model;

/**
 * Request body of the direct payment that returns a DokuSample: the bill TotalPayment knows, that
 * is the invoice amount, the restaurant id, the voucher code (empty for none) and the picked method.
 */
public class DirectPay {

    private int amount;
    private String resto;
    private String coupon;
    private String paymentWith;

    public DirectPay(int amount, String resto, String coupon, String paymentWith) {
        this.amount = amount;
        this.resto = resto;
        this.coupon = coupon;
        this.paymentWith = paymentWith;
    }
}
