/*
 * Passes the Retrofit from its provider to NetworkModule.provideGoogleService on each get(). It
 * expects the Retrofit named "googleretrofit", whose base URL comes from Constants.getGoogleUrl(),
 * but the Provider<Retrofit> type does not enforce that. The module result is checked for null
 * before it is returned, and create() only wraps the constructor.
 */
package com.jalraro.foodgasm.inject;

import com.jalraro.foodgasm.rest.GoogleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGoogleServiceFactory implements Factory<GoogleService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGoogleServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleService get() {
    return Preconditions.checkNotNull(
        module.provideGoogleService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGoogleServiceFactory(module, retrofitProvider);
  }
}
