/*
 * Produces DeliveryGrabPresenter objects in two steps. The presenter is constructed with a
 * DataManager from the provider, and the stored members injector then sets any injectable members
 * before get() returns it. Each get() call creates a new presenter, and the DataManager it
 * receives is new or shared depending on the provider.
 */
package com.jalraro.foodgasm.feature.deliverygrab;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeliveryGrabPresenter_Factory implements Factory<DeliveryGrabPresenter> {
  private final MembersInjector<DeliveryGrabPresenter> deliveryGrabPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DeliveryGrabPresenter_Factory(
      MembersInjector<DeliveryGrabPresenter> deliveryGrabPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.deliveryGrabPresenterMembersInjector = deliveryGrabPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DeliveryGrabPresenter get() {
    // The DataManager is fetched and the constructor runs before member injection, so the
    // constructor cannot rely on injected members being set.
    return MembersInjectors.injectMembers(
        deliveryGrabPresenterMembersInjector, new DeliveryGrabPresenter(dataManagerProvider.get()));
  }

  public static Factory<DeliveryGrabPresenter> create(
      MembersInjector<DeliveryGrabPresenter> deliveryGrabPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Equivalent to calling the constructor directly; the result is typed as Factory.
    return new DeliveryGrabPresenter_Factory(deliveryGrabPresenterMembersInjector, dataManagerProvider);
  }
}
