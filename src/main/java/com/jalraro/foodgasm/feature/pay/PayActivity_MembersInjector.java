/*
 * Sets the presenter field on an already built PayActivity. Each injectMembers call draws a
 * PayPresenter from the held provider.
 */
package com.jalraro.foodgasm.feature.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayPresenter> presenterProvider;

  public PayActivity_MembersInjector(Provider<PayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<PayPresenter> presenterProvider) {
    return new PayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    // The null check comes before the provider call, so nothing is built for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs package access to presenter; repeated injection replaces the field.
    instance.presenter = presenterProvider.get();
  }
}
