/*
 * Supplies a SelectLocationActivity with its presenter: create wraps a presenter Provider, and
 * each injectMembers call asks that provider for one presenter and stores it in the activity's
 * presenter field.
 */
package com.jalraro.foodgasm.feature.selectlocation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLocationActivity_MembersInjector implements MembersInjector<SelectLocationActivity> {
  private final Provider<SelectLocationPresenter> presenterProvider;

  public SelectLocationActivity_MembersInjector(Provider<SelectLocationPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectLocationActivity> create(Provider<SelectLocationPresenter> presenterProvider) {  
      return new SelectLocationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectLocationActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
