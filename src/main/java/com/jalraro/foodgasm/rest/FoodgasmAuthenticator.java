package com.jalraro.foodgasm.rest;

import android.content.Context;

import com.jalraro.foodgasm.model.EventUnauthorized;
import com.jalraro.foodgasm.utils.Constants;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.greenrobot.eventbus.EventBus;

/**
 * Called by OkHttp on a 401. The saved token cannot be renewed here, so on a 401 from the own
 * backend it tells whoever listens with an EventUnauthorized on the default EventBus, and gives
 * up: returning null lets the 401 reach the caller as an error.
 */
public class FoodgasmAuthenticator implements Authenticator {

    private final Context mContext;

    @Inject
    public FoodgasmAuthenticator(Context context) {
        mContext = context;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        HttpUrl apiUrl = HttpUrl.parse(Constants.getApiV2Url());
        if (apiUrl != null && response.request().url().host().equals(apiUrl.host())) {
            EventBus.getDefault().post(new EventUnauthorized());
        }
        return null;
    }
}
