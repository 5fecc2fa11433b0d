/*
 * Assigns a presenter to an existing PhoneNumberFragment by asking the stored Dagger Provider at
 * injection time; the constructor and create do nothing beyond keeping the provider.
 */
package com.jalraro.foodgasm.feature.register.step1;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberFragment_MembersInjector
    implements MembersInjector<PhoneNumberFragment> {
  private final Provider<PhoneNumberPresenter> presenterProvider;

  public PhoneNumberFragment_MembersInjector(Provider<PhoneNumberPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhoneNumberFragment> create(
      Provider<PhoneNumberPresenter> presenterProvider) {
    return new PhoneNumberFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhoneNumberFragment instance) {
    // A null fragment fails fast here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so repeated injection can replace the field with another presenter
    // unless the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
