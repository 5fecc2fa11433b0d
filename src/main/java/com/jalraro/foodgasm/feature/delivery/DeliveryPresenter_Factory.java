/*
 * Supplies DeliveryPresenter objects. get() first constructs one with a DataManager taken from the
 * provider, then passes it through the stored members injector for any field or method injection.
 * Each get() returns a new presenter, and any shared DataManager comes only from that provider's
 * scoping.
 */
package com.jalraro.foodgasm.feature.delivery;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeliveryPresenter_Factory implements Factory<DeliveryPresenter> {
  private final MembersInjector<DeliveryPresenter> deliveryPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DeliveryPresenter_Factory(
      MembersInjector<DeliveryPresenter> deliveryPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.deliveryPresenterMembersInjector = deliveryPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DeliveryPresenter get() {
    // Constructor injection happens before member injection, so injected members are still unset
    // while the DeliveryPresenter constructor runs.
    return MembersInjectors.injectMembers(
        deliveryPresenterMembersInjector, new DeliveryPresenter(dataManagerProvider.get()));
  }

  public static Factory<DeliveryPresenter> create(
      MembersInjector<DeliveryPresenter> deliveryPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Static shortcut that is equivalent to calling the constructor with the same two arguments.
    return new DeliveryPresenter_Factory(deliveryPresenterMembersInjector, dataManagerProvider);
  }
}
