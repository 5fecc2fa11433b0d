package com.jalraro.foodgasm.model;

/**
 * Request body that hands the Doku SDK's reply to the server. The reply's JSON text is sent
 * unchanged as a string under the key data.
 */
public class DokuResponse {
    private String data;

    public DokuResponse(String data) {
        this.data = data;
    }
}
