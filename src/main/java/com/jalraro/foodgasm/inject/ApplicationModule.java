package com.jalraro.foodgasm.inject;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the Application to the graph, both as itself and as the Context that the interceptors,
 * the authenticator and the client are built with. Not scoped: each call returns the same
 * Application anyway.
 */
@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Context provideContext() {
        return mApplication;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }
}
