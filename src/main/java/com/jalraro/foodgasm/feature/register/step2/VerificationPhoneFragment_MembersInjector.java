/*
 * Supplies a VerificationPhoneFragment with its presenter after the fragment exists, reading it
 * from a Dagger Provider held in a final field; create is a static shortcut to the constructor.
 */
package com.jalraro.foodgasm.feature.register.step2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationPhoneFragment_MembersInjector
    implements MembersInjector<VerificationPhoneFragment> {
  private final Provider<VerificationPhonePresenter> presenterProvider;

  public VerificationPhoneFragment_MembersInjector(
      Provider<VerificationPhonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerificationPhoneFragment> create(
      Provider<VerificationPhonePresenter> presenterProvider) {
    return new VerificationPhoneFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerificationPhoneFragment instance) {
    // Rejects a null target up front, so the provider is never consulted for a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each call, and its scope decides whether presenters are shared.
    instance.presenter = presenterProvider.get();
  }
}
