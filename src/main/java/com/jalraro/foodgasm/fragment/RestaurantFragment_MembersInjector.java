/*
 * Supplies a RestaurantFragment's dataManager field from a Dagger provider. This happens either
 * through injectMembers, on an injector built by create, or through the static injectDataManager
 * helper.
 */
package com.jalraro.foodgasm.fragment;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestaurantFragment_MembersInjector implements MembersInjector<RestaurantFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public RestaurantFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RestaurantFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new RestaurantFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(RestaurantFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances are shared depends on how the
    // provider is scoped.
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(RestaurantFragment instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
