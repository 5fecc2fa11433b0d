/*
 * Dagger factory for ConfirmationTimerPresenter. get builds a new presenter from a DataManager
 * taken from its provider, then hands it to the members injector so any injected fields or methods
 * are filled before it is returned. create is a static shorthand for the constructor.
 */
package com.jalraro.foodgasm.feature.confirmationtimer;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfirmationTimerPresenter_Factory
    implements Factory<ConfirmationTimerPresenter> {
  private final MembersInjector<ConfirmationTimerPresenter>
      confirmationTimerPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ConfirmationTimerPresenter_Factory(
      MembersInjector<ConfirmationTimerPresenter> confirmationTimerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.confirmationTimerPresenterMembersInjector = confirmationTimerPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ConfirmationTimerPresenter get() {
    // dataManagerProvider.get() is called on every get, so whether presenters share a DataManager
    // depends on that provider.
    return MembersInjectors.injectMembers(
        confirmationTimerPresenterMembersInjector,
        new ConfirmationTimerPresenter(dataManagerProvider.get()));
  }

  public static Factory<ConfirmationTimerPresenter> create(
      MembersInjector<ConfirmationTimerPresenter> confirmationTimerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ConfirmationTimerPresenter_Factory(
        confirmationTimerPresenterMembersInjector, dataManagerProvider);
  }
}
