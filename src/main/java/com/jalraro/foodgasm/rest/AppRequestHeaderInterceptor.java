package com.jalraro.foodgasm.rest;

import android.content.Context;

import com.jalraro.foodgasm.model.AccessToken;
import com.jalraro.foodgasm.utils.Constants;
import com.jalraro.foodgasm.utils.Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs ApiV2Service requests. Its methods pass no access_token, so the saved user's token is
 * added here as the access_token query parameter, as ApiService passes it by hand. The client is
 * shared with the Google, gateway and courier Retrofits, so only requests to the own backend's
 * host get the token. With no saved token the request goes out unchanged.
 */
public class AppRequestHeaderInterceptor implements Interceptor {

    private final Context mContext;

    public AppRequestHeaderInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AccessToken token = Utils.getToken(mContext);
        HttpUrl apiUrl = HttpUrl.parse(Constants.getApiV2Url());
        if (token == null || token.getAccessToken() == null || apiUrl == null
                || !request.url().host().equals(apiUrl.host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("access_token", token.getAccessToken())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
