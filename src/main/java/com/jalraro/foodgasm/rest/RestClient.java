package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.utils.Constants;

import retrofit.RestAdapter;

/**
 * Retrofit 1 client of ApiService. getInstance() is the shared one on the own backend
 * (Constants.getApiUrl()); a screen that needs the same interface on another host, such as the
 * card gateway, builds its own with that endpoint. Callbacks run on the main thread.
 */
public class RestClient {

    private static RestClient instance;

    private final ApiService apiService;

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient(Constants.getApiUrl());
        }
        return instance;
    }

    /**
     * @param endpoint base URL without a trailing "/": ApiService paths start with "/"
     */
    public RestClient(String endpoint) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        apiService = restAdapter.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
