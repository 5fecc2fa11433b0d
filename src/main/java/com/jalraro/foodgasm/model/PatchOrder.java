package com.jalraro.foodgasm.model;

/**
 * Order update body: action is "accept" or "cancel", reason may be empty.
 */
public class PatchOrder {
    private String action;
    private String reason;

    public PatchOrder(String action, String reason) {
        this.action = action;
        this.reason = reason;
    }
}
