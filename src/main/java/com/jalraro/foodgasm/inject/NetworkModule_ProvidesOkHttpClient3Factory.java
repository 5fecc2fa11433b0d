/*
 * Assembles the OkHttpClient by pulling the Context, logging interceptor, header interceptor and
 * authenticator from four providers and passing them to NetworkModule.providesOkHttpClient3. The
 * providers are only read inside get(), so constructing the factory does no work, while each get()
 * resolves all four dependencies and builds a new client. Adding a parameter to the module method
 * means adding a matching provider field, constructor argument and create() argument here as well.
 */
package com.jalraro.foodgasm.inject;

import android.content.Context;

import com.jalraro.foodgasm.rest.AppRequestHeaderInterceptor;
import com.jalraro.foodgasm.rest.FoodgasmAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesOkHttpClient3Factory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<AppRequestHeaderInterceptor> appRequestHeaderInterceptorProvider;

  private final Provider<FoodgasmAuthenticator> authenticatorProvider;

  public NetworkModule_ProvidesOkHttpClient3Factory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AppRequestHeaderInterceptor> appRequestHeaderInterceptorProvider,
      Provider<FoodgasmAuthenticator> authenticatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.appRequestHeaderInterceptorProvider = appRequestHeaderInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right, so the Context is fetched first and the
    // authenticator last. Whether each returns a shared or a fresh object depends on the provider
    // passed in, not on this class.
    return Preconditions.checkNotNull(
        module.providesOkHttpClient3(
            contextProvider.get(),
            httpLoggingInterceptorProvider.get(),
            appRequestHeaderInterceptorProvider.get(),
            authenticatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AppRequestHeaderInterceptor> appRequestHeaderInterceptorProvider,
      Provider<FoodgasmAuthenticator> authenticatorProvider) {
    return new NetworkModule_ProvidesOkHttpClient3Factory(
        module,
        contextProvider,
        httpLoggingInterceptorProvider,
        appRequestHeaderInterceptorProvider,
        authenticatorProvider);
  }
}
