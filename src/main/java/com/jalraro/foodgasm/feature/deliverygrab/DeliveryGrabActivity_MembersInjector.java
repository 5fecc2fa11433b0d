/*
 * Sets the presenter field on an existing DeliveryGrabActivity, using a DeliveryGrabPresenter
 * taken from the held provider on every injectMembers call.
 */
package com.jalraro.foodgasm.feature.deliverygrab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryGrabActivity_MembersInjector
    implements MembersInjector<DeliveryGrabActivity> {
  private final Provider<DeliveryGrabPresenter> presenterProvider;

  public DeliveryGrabActivity_MembersInjector(Provider<DeliveryGrabPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeliveryGrabActivity> create(Provider<DeliveryGrabPresenter> presenterProvider) {
    return new DeliveryGrabActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeliveryGrabActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, so presenter needs at least package access; calling this twice replaces
    // the earlier presenter with whatever the provider returns next.
    instance.presenter = presenterProvider.get();
  }
}
