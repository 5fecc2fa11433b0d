/*
 * Builds DataManager instances from four service providers. The constructor, or the static create
 * method, keeps the providers. Each call to get() asks every provider for a service and passes the
 * four results into a new DataManager. Nothing is cached here, so any sharing of DataManager or
 * its services depends on how the supplied providers scope their values.
 */
package com.jalraro.foodgasm.feature.data;

import com.jalraro.foodgasm.rest.ApiV2Service;
import com.jalraro.foodgasm.rest.ApiDraritoService;
import com.jalraro.foodgasm.rest.FleetService;
import com.jalraro.foodgasm.rest.GoogleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<ApiV2Service> apiV2ServiceProvider;

  private final Provider<ApiDraritoService> apiDraritoServiceProvider;

  private final Provider<GoogleService> googleServiceProvider;

  private final Provider<FleetService> fleetServiceProvider;

  public DataManager_Factory(
      Provider<ApiV2Service> apiV2ServiceProvider,
      Provider<ApiDraritoService> apiDraritoServiceProvider,
      Provider<GoogleService> googleServiceProvider,
      Provider<FleetService> fleetServiceProvider) {
    this.apiV2ServiceProvider = apiV2ServiceProvider;
    this.apiDraritoServiceProvider = apiDraritoServiceProvider;
    this.googleServiceProvider = googleServiceProvider;
    this.fleetServiceProvider = fleetServiceProvider;
  }

  @Override
  public DataManager get() {
    // Providers are asked in argument order: ApiV2Service, ApiDraritoService, GoogleService, then
    // FleetService. If one throws, the later ones are not asked and no DataManager is created.
    return new DataManager(
        apiV2ServiceProvider.get(), apiDraritoServiceProvider.get(), googleServiceProvider.get(), fleetServiceProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<ApiV2Service> apiV2ServiceProvider,
      Provider<ApiDraritoService> apiDraritoServiceProvider,
      Provider<GoogleService> googleServiceProvider,
      Provider<FleetService> fleetServiceProvider) {
    // Returns the same object the constructor would, typed as the Factory interface so callers
    // depend only on get().
    return new DataManager_Factory(
        apiV2ServiceProvider, apiDraritoServiceProvider, googleServiceProvider, fleetServiceProvider);
  }
}
