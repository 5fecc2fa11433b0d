package com.jalraro.foodgasm.rest;

import com.jalraro.foodgasm.utils.Constants;

import java.io.IOException;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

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
                // OkHttp 2.7 refuses a POST, PUT or PATCH without a body (setCreditCardActive has
                // none); such a call goes out with an empty one.
                .setClient(new OkClient() {
                    @Override
                    public Response execute(Request request) throws IOException {
                        String method = request.getMethod();
                        if (request.getBody() == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
                            request = new Request(method, request.getUrl(), request.getHeaders(), new TypedByteArray(null, new byte[0]));
                        }
                        return super.execute(request);
                    }
                })
                .build();
        apiService = restAdapter.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
