/*
 * Wires the app's HTTP stack for dependency injection. Default Gson and two interceptors feed one
 * OkHttpClient with 30-second timeouts and an authenticator, and that client and Gson go into a
 * shared Retrofit.Builder. Four Retrofit instances are built from that builder, each with a base
 * URL read from Constants. Each REST interface is created from its own Retrofit, with @Named
 * qualifiers separating the Google, drarito and fleet instances from the unqualified one behind
 * ApiV2Service. Every provider is @Singleton.
 */
package com.jalraro.foodgasm.inject;

import android.content.Context;

import com.jalraro.foodgasm.rest.ApiV2Service;
import com.jalraro.foodgasm.rest.ApiDraritoService;
import com.jalraro.foodgasm.rest.AppRequestHeaderInterceptor;
import com.jalraro.foodgasm.rest.FleetService;
import com.jalraro.foodgasm.rest.FoodgasmAuthenticator;
import com.jalraro.foodgasm.rest.GoogleService;
import com.jalraro.foodgasm.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    @Provides
    @Singleton
    public Gson providesGson() {
        // Default settings; GsonConverterFactory uses this same instance for request and response
        // bodies on all four Retrofit instances.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public AppRequestHeaderInterceptor provideAppRequestHeaderInterceptor(Context context) {
        return new AppRequestHeaderInterceptor(context);
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor providesHttpLoggingInterceptor(Context context) {
        // With Level NONE the interceptor forwards each call without logging request lines,
        // headers or bodies.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        return new HttpLoggingInterceptor().setLevel(level);
    }

    @Provides
    @Singleton
    public OkHttpClient providesOkHttpClient3(Context context, HttpLoggingInterceptor httpLoggingInterceptor, AppRequestHeaderInterceptor appRequestHeaderInterceptor, FoodgasmAuthenticator authenticator) {
        // Interceptors run in the order added, so the header interceptor alters the request before
        // the logging interceptor sees it. OkHttp consults the authenticator when a response comes
        // back with 401.
        OkHttpClient.Builder okHttpBuilder3 = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(appRequestHeaderInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .authenticator(authenticator);

        // Build flavor check; the inspector is only added in dev builds
        if ("production".equals("dev")) {
            okHttpBuilder3.addInterceptor(new ChuckInterceptor(context));
        }
        return okHttpBuilder3.build();
    }


    @Provides
    @Singleton
    public Retrofit.Builder providesRetrofitBuilder(OkHttpClient okHttpClient, Gson gson) {
        // This single builder is shared by every Retrofit provider below. Each one sets baseUrl
        // and then builds, so only the URL differs between instances, while the converter, RxJava
        // call adapter and client are the same.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient);
    }

    @Provides
    @Singleton
    public Retrofit providesRetrofit(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.getApiV2Url()).build();
    }

    @Provides
    @Singleton
    public ApiV2Service provideFoodgasmService(Retrofit retrofit) {
        return retrofit.create(ApiV2Service.class);
    }

    @Provides
    @Singleton
    @Named("googleretrofit")
    public Retrofit providesRetrofitGoogle(Retrofit.Builder builder) {
        // The qualifier string must match the @Named on provideGoogleService's parameter exactly,
        // or Dagger cannot bind this Retrofit to it.
        return builder.baseUrl(Constants.getGoogleUrl()).build();
    }

    @Provides
    @Singleton
    @Named("drarito")
    public Retrofit providesRetrofitDrarito(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.getDraritoUrl()).build();
    }

    @Provides
    @Singleton
    public ApiDraritoService provideDraritoService(@Named("drarito") Retrofit retrofit) {
        return retrofit.create(ApiDraritoService.class);
    }
    @Provides
    @Singleton
    public GoogleService provideGoogleService(@Named("googleretrofit") Retrofit retrofit) {
        return retrofit.create(GoogleService.class);
    }

    @Provides
    @Singleton
    @Named("fleetretrofit")
    public Retrofit providesRetrofitFleet(Retrofit.Builder builder) {
        return builder.baseUrl(Constants.getFleetUrl()).build();
    }

    @Provides
    @Singleton
    public FleetService provideFleetService(@Named("fleetretrofit") Retrofit retrofit) {
        return retrofit.create(FleetService.class);
    }
}
