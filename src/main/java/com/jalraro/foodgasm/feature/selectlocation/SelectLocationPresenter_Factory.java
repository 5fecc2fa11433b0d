/*
 * Builds SelectLocationPresenter instances: get takes a DataManager from its provider, constructs
 * the presenter with it, then runs the stored members injector on the new object before returning
 * it. The constructor argument is therefore in place before any field injection happens, and this
 * factory constructs a new presenter on every get call.
 */
package com.jalraro.foodgasm.feature.selectlocation;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectLocationPresenter_Factory implements Factory<SelectLocationPresenter> {
  private final MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public SelectLocationPresenter_Factory(
      MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    this.selectLocationPresenterMembersInjector = selectLocationPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SelectLocationPresenter get() {  
    // MembersInjectors.injectMembers returns the same instance it was given, after injecting it.
    return MembersInjectors.injectMembers(
        selectLocationPresenterMembersInjector,
        new SelectLocationPresenter(dataManagerProvider.get()));
  }

  public static Factory<SelectLocationPresenter> create(
      MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    return new SelectLocationPresenter_Factory(
        selectLocationPresenterMembersInjector, dataManagerProvider);
  }
}
