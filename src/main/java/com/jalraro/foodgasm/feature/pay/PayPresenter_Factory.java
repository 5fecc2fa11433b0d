/*
 * Builds PayPresenter objects. get() passes a DataManager from the provider to the constructor,
 * then applies the stored members injector and returns the same instance. No value is cached, so
 * each call gives a new presenter.
 */
package com.jalraro.foodgasm.feature.pay;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPresenter_Factory implements Factory<PayPresenter> {
  private final MembersInjector<PayPresenter> payPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PayPresenter_Factory(
      MembersInjector<PayPresenter> payPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.payPresenterMembersInjector = payPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PayPresenter get() {
    // The members injector runs only after construction, so members injected this way are unset
    // inside the PayPresenter constructor.
    return MembersInjectors.injectMembers(
        payPresenterMembersInjector, new PayPresenter(dataManagerProvider.get()));
  }

  public static Factory<PayPresenter> create(
      MembersInjector<PayPresenter> payPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Equivalent to calling the constructor with the same arguments.
    return new PayPresenter_Factory(payPresenterMembersInjector, dataManagerProvider);
  }
}
