/*
 * Turns a Retrofit.Builder into the fleet Retrofit through NetworkModule.providesRetrofitFleet.
 * This factory shares the Factory<Retrofit> type with the drarito, google and default factories,
 * so consumers are told apart only by how the component wires each provider.
 */
package com.jalraro.foodgasm.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Calls providesRetrofitFleet on each get() without caching. The result is the "fleetretrofit"
 * Retrofit; the provider type carries no qualifier.
 */
public final class NetworkModule_ProvidesRetrofitFleetFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Retrofit.Builder> builderProvider;

  public NetworkModule_ProvidesRetrofitFleetFactory(
      NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // A builder is pulled from builderProvider on each call. A null result from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesRetrofitFleet(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
    return new NetworkModule_ProvidesRetrofitFleetFactory(module, builderProvider);
  }
}
