/*
 * Gives a SelectLocationGrabActivity its presenter: create wraps a Provider of
 * SelectLocationGrabPresenter, and injectMembers fetches one presenter from it per call and
 * assigns it to the activity's presenter field.
 */
package com.jalraro.foodgasm.feature.selectlocationgrab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLocationGrabActivity_MembersInjector implements MembersInjector<SelectLocationGrabActivity> {
  private final Provider<SelectLocationGrabPresenter> presenterProvider;

  public SelectLocationGrabActivity_MembersInjector(Provider<SelectLocationGrabPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectLocationGrabActivity> create(Provider<SelectLocationGrabPresenter> presenterProvider) {  
      return new SelectLocationGrabActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectLocationGrabActivity instance) {  
    // A null activity fails fast with NullPointerException, so no presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
