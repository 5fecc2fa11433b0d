/*
 * Resolves a Retrofit from the provider and hands it to NetworkModule.provideFleetService on each
 * get(). The provider's type carries no qualifier, so whoever constructs this factory decides
 * which Retrofit is used. Passing anything but the "fleetretrofit" instance yields a FleetService
 * aimed at another base URL. A null result fails in checkNotNull.
 */
package com.jalraro.foodgasm.inject;

import com.jalraro.foodgasm.rest.FleetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFleetServiceFactory implements Factory<FleetService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFleetServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FleetService get() {
    return Preconditions.checkNotNull(
        module.provideFleetService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FleetService> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFleetServiceFactory(module, retrofitProvider);
  }
}
