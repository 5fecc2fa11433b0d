/*
 * Builds ApiV2Service on each get() by passing the provider's Retrofit to
 * NetworkModule.provideFoodgasmService, which calls retrofit.create. The factory keeps no instance
 * of its own, so repeated get() calls run retrofit.create again each time. checkNotNull throws
 * NullPointerException with the given message if the module returns null.
 */
package com.jalraro.foodgasm.inject;

import com.jalraro.foodgasm.rest.ApiV2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFoodgasmServiceFactory
    implements Factory<ApiV2Service> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFoodgasmServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiV2Service get() {
    return Preconditions.checkNotNull(
        module.provideFoodgasmService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiV2Service> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFoodgasmServiceFactory(module, retrofitProvider);
  }
}
