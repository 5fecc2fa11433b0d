// Stand-in for the DOKU payment SDK. The DOKU card payment service cannot be had here, so asking
// for a payment token always answers onError with a plain message.
package com.doku.sdkocov2;

import android.content.Context;

import com.doku.sdkocov2.interfaces.iPaymentCallback;
import com.doku.sdkocov2.model.PaymentItems;

public class DirectSDK {

    private PaymentItems cartDetails;
    private int paymentChannel;

    public void setCart_details(PaymentItems cartDetails) {
        this.cartDetails = cartDetails;
    }

    public void setPaymentChannel(int paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void getResponse(iPaymentCallback callback, Context context) {
        callback.onError("The payment service is not available.");
    }
}
