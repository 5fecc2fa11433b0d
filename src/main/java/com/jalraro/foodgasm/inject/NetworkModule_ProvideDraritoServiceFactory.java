package com.jalraro.foodgasm.inject;

import com.jalraro.foodgasm.rest.ApiDraritoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Calls provideDraritoService on each get() without caching. The provider type carries no
 * qualifier, so the caller must pass the "drarito" Retrofit. Any other Retrofit would compile
 * but call the wrong base URL.
 */
public final class NetworkModule_ProvideDraritoServiceFactory
    implements Factory<ApiDraritoService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDraritoServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiDraritoService get() {
    return Preconditions.checkNotNull(
        module.provideDraritoService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiDraritoService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDraritoServiceFactory(module, retrofitProvider);
  }
}
