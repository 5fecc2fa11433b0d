/*
 * Produces SelectLocationGrabPresenter objects. Each get call pulls a DataManager from
 * dataManagerProvider, passes it to the presenter constructor, and then applies the held members
 * injector to that new presenter, so constructor wiring always comes before field wiring. The
 * static create method is an alternative to the public constructor.
 */
package com.jalraro.foodgasm.feature.selectlocationgrab;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectLocationGrabPresenter_Factory implements Factory<SelectLocationGrabPresenter> {
  private final MembersInjector<SelectLocationGrabPresenter> selectLocationGrabPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public SelectLocationGrabPresenter_Factory(
      MembersInjector<SelectLocationGrabPresenter> selectLocationGrabPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    this.selectLocationGrabPresenterMembersInjector = selectLocationGrabPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SelectLocationGrabPresenter get() {  
    // A new presenter is built on each call; injectMembers hands back the object it injected.
    return MembersInjectors.injectMembers(
        selectLocationGrabPresenterMembersInjector,
        new SelectLocationGrabPresenter(dataManagerProvider.get()));
  }

  public static Factory<SelectLocationGrabPresenter> create(
      MembersInjector<SelectLocationGrabPresenter> selectLocationGrabPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    return new SelectLocationGrabPresenter_Factory(
        selectLocationGrabPresenterMembersInjector, dataManagerProvider);
  }
}
