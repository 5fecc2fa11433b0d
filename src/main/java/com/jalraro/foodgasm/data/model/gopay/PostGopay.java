/*
 * Holds a single orderId, set once through the constructor, with no accessors.
 */
package com.jalraro.foodgasm.data.model.gopay;

public class PostGopay {

    /**
     * orderId : string
     */

    private String orderId;

    public PostGopay(String orderId) {
        this.orderId = orderId;
    }
}
