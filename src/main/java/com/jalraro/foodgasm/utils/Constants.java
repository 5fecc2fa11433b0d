package com.jalraro.foodgasm.utils;

import java.net.URI;

/**
 * The one place that holds the server addresses. Each is a setting read from a Java system
 * property and falls back to the host the app was built with:
 * <ul>
 * <li>foodgasm.api.url: own backend for ApiService (Retrofit 1, RestClient), no trailing "/"</li>
 * <li>foodgasm.api.v2.url: own backend for ApiV2Service (Retrofit 2), ends in "/"</li>
 * <li>foodgasm.drarito.url: card gateway (ApiDraritoService, restClientForDrarito), ends in "/"</li>
 * <li>foodgasm.google.url: Google Maps web services (GoogleService), ends in "/"</li>
 * <li>foodgasm.fleet.url: courier host (FleetService), ends in "/"</li>
 * <li>foodgasm.payment.url: where the gateway's 3-D Secure pages live; defaults to the gateway's
 * token path, whose pages go to .../redirect/{token} and finish on .../callback/{token}</li>
 * <li>foodgasm.hub.name, foodgasm.hub.connection, foodgasm.gcm.sender: push notification hub</li>
 * </ul>
 * Retrofit 2 needs a base URL ending in "/"; Retrofit 1 joins the endpoint and a path that starts
 * with "/", so its endpoints have no trailing "/".
 */
public class Constants {

    public static final String PROP_API_URL = "foodgasm.api.url";
    public static final String PROP_API_V2_URL = "foodgasm.api.v2.url";
    public static final String PROP_DRARITO_URL = "foodgasm.drarito.url";
    public static final String PROP_GOOGLE_URL = "foodgasm.google.url";
    public static final String PROP_FLEET_URL = "foodgasm.fleet.url";
    public static final String PROP_PAYMENT_URL = "foodgasm.payment.url";
    public static final String PROP_HUB_NAME = "foodgasm.hub.name";
    public static final String PROP_HUB_CONNECTION = "foodgasm.hub.connection";
    public static final String PROP_GCM_SENDER = "foodgasm.gcm.sender";

    private static final String DEFAULT_API_URL = "https://api.orderhub.example/api/v1";
    private static final String DEFAULT_API_V2_URL = "https://api.orderapp.example/";
    private static final String DEFAULT_DRARITO_URL = "https://api.drarito.co.id/v2/";
    private static final String DEFAULT_GOOGLE_URL = "https://maps.googleapis.com/maps/api/";
    private static final String DEFAULT_FLEET_URL = "https://api.delivery.example/v1/";

    // The hub's name, connection string and sender id are not in the code; set them as settings.
    private static final String DEFAULT_HUB_NAME = "YOUR_HUB_NAME";
    private static final String DEFAULT_HUB_CONNECTION = "YOUR_HUB_CONNECTION_STRING";
    private static final String DEFAULT_GCM_SENDER = "YOUR_GCM_SENDER_ID";

    /**
     * Base of ApiService, e.g. https://api.orderhub.example/api/v1.
     */
    public static String getApiUrl() {
        return trimSlash(System.getProperty(PROP_API_URL, DEFAULT_API_URL));
    }

    /**
     * Scheme and host of getApiUrl(), e.g. https://api.orderhub.example; the backend's own
     * payment callbacks hang off it.
     */
    public static String getApiHostUrl() {
        URI uri = URI.create(getApiUrl());
        return uri.getScheme() + "://" + uri.getRawAuthority();
    }

    public static String getApiV2Url() {
        return System.getProperty(PROP_API_V2_URL, DEFAULT_API_V2_URL);
    }

    public static String getDraritoUrl() {
        return System.getProperty(PROP_DRARITO_URL, DEFAULT_DRARITO_URL);
    }

    /**
     * getDraritoUrl() without the trailing "/", as Retrofit 1 wants it.
     */
    public static String getDraritoEndpoint() {
        return trimSlash(getDraritoUrl());
    }

    public static String getGoogleUrl() {
        return System.getProperty(PROP_GOOGLE_URL, DEFAULT_GOOGLE_URL);
    }

    public static String getFleetUrl() {
        return System.getProperty(PROP_FLEET_URL, DEFAULT_FLEET_URL);
    }

    /**
     * Callers append "/callback/" or "/redirect/" to match the gateway's 3-D Secure pages.
     */
    public static String getPaymentApiUrl() {
        return trimSlash(System.getProperty(PROP_PAYMENT_URL, getDraritoEndpoint() + "/token"));
    }

    public static String getHubName() {
        return System.getProperty(PROP_HUB_NAME, DEFAULT_HUB_NAME);
    }

    public static String getHubConnectionString() {
        return System.getProperty(PROP_HUB_CONNECTION, DEFAULT_HUB_CONNECTION);
    }

    public static String getGcmSenderId() {
        return System.getProperty(PROP_GCM_SENDER, DEFAULT_GCM_SENDER);
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
