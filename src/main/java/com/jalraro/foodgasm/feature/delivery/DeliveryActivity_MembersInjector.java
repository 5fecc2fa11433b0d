/*
 * Sets the presenter field on a DeliveryActivity that someone else has already constructed. Every
 * injectMembers call takes a fresh value from the presenter provider.
 */
package com.jalraro.foodgasm.feature.delivery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryActivity_MembersInjector
    implements MembersInjector<DeliveryActivity> {
  private final Provider<DeliveryPresenter> presenterProvider;

  public DeliveryActivity_MembersInjector(Provider<DeliveryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeliveryActivity> create(Provider<DeliveryPresenter> presenterProvider) {
    return new DeliveryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeliveryActivity instance) {
    // The null check runs before the provider, so a null activity never causes a presenter to be
    // built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible within this package.
    instance.presenter = presenterProvider.get();
  }
}
