/*
 * Produces Retrofit.Builder instances for the graph by taking an OkHttpClient and a Gson from
 * their providers and passing both to NetworkModule.providesRetrofitBuilder. Whether the client
 * and Gson are shared between builders depends on how their providers are wrapped, not on this
 * factory.
 */
package com.jalraro.foodgasm.inject;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a new Retrofit.Builder on each get() from the client and Gson providers, in the module
 * method's parameter order. Nothing is cached here.
 */
public final class NetworkModule_ProvidesRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidesRetrofitBuilderFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are queried on every call, the client first. A null builder from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesRetrofitBuilder(okHttpClientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<Retrofit.Builder> create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidesRetrofitBuilderFactory(
        module, okHttpClientProvider, gsonProvider);
  }
}
