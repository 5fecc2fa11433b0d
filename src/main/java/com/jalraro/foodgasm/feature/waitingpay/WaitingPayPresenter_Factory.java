/*
 * Creates WaitingPayPresenter instances: get obtains a DataManager from its provider, constructs
 * the presenter around it, and then lets the stored members injector fill the injectable fields of
 * that new object. create and the public constructor are interchangeable ways to build the
 * factory.
 */
package com.jalraro.foodgasm.feature.waitingpay;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WaitingPayPresenter_Factory implements Factory<WaitingPayPresenter> {
  private final MembersInjector<WaitingPayPresenter> waitingPayPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public WaitingPayPresenter_Factory(
      MembersInjector<WaitingPayPresenter> waitingPayPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    this.waitingPayPresenterMembersInjector = waitingPayPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WaitingPayPresenter get() {  
    // Every call constructs a separate presenter; the injector helper returns that same object
    // once injected.
    return MembersInjectors.injectMembers(
        waitingPayPresenterMembersInjector, new WaitingPayPresenter(dataManagerProvider.get()));
  }

  public static Factory<WaitingPayPresenter> create(
      MembersInjector<WaitingPayPresenter> waitingPayPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
    return new WaitingPayPresenter_Factory(waitingPayPresenterMembersInjector, dataManagerProvider);
  }
}
