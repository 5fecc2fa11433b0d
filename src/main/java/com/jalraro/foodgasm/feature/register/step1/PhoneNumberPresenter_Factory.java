/*
 * Creates PhoneNumberPresenter objects for Dagger: it passes a DataManager from its provider into
 * the presenter's constructor, then applies the stored MembersInjector for any injected members.
 * Only the two collaborators are held as state; with no caching, each get() returns a separate
 * presenter.
 */
package com.jalraro.foodgasm.feature.register.step1;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhoneNumberPresenter_Factory implements Factory<PhoneNumberPresenter> {
  private final MembersInjector<PhoneNumberPresenter> phoneNumberPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PhoneNumberPresenter_Factory(
      MembersInjector<PhoneNumberPresenter> phoneNumberPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.phoneNumberPresenterMembersInjector = phoneNumberPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PhoneNumberPresenter get() {
    // The presenter must exist before member injection, which is why construction happens inside
    // the call and MembersInjectors returns the injected instance.
    return MembersInjectors.injectMembers(
        phoneNumberPresenterMembersInjector, new PhoneNumberPresenter(dataManagerProvider.get()));
  }

  public static Factory<PhoneNumberPresenter> create(
      MembersInjector<PhoneNumberPresenter> phoneNumberPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PhoneNumberPresenter_Factory(phoneNumberPresenterMembersInjector, dataManagerProvider);
  }
}
