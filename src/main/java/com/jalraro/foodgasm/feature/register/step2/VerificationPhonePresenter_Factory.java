/*
 * Produces VerificationPhonePresenter instances for Dagger by constructing each one with a
 * DataManager from the stored provider and then running the stored MembersInjector over it. Both
 * collaborators are fixed at construction through the constructor or static create. Nothing is
 * memoised, so each get() builds and injects a fresh presenter.
 */
package com.jalraro.foodgasm.feature.register.step2;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VerificationPhonePresenter_Factory
    implements Factory<VerificationPhonePresenter> {
  private final MembersInjector<VerificationPhonePresenter>
      verificationPhonePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public VerificationPhonePresenter_Factory(
      MembersInjector<VerificationPhonePresenter> verificationPhonePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.verificationPhonePresenterMembersInjector = verificationPhonePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VerificationPhonePresenter get() {
    // Order matters: the DataManager is resolved, the presenter is built with it, and only then
    // are its members injected before the same instance is returned.
    return MembersInjectors.injectMembers(
        verificationPhonePresenterMembersInjector,
        new VerificationPhonePresenter(dataManagerProvider.get()));
  }

  public static Factory<VerificationPhonePresenter> create(
      MembersInjector<VerificationPhonePresenter> verificationPhonePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new VerificationPhonePresenter_Factory(
        verificationPhonePresenterMembersInjector, dataManagerProvider);
  }
}
