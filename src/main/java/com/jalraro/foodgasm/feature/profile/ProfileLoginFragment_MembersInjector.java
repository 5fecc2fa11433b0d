/*
 * Sets the presenter field of an already-built ProfileLoginFragment from a Dagger Provider, so the
 * fragment gets its presenter after construction rather than through its constructor; create and
 * the constructor only store that provider.
 */
package com.jalraro.foodgasm.feature.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileLoginFragment_MembersInjector
    implements MembersInjector<ProfileLoginFragment> {
  private final Provider<ProfileLoginPresenter> presenterProvider;

  public ProfileLoginFragment_MembersInjector(Provider<ProfileLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileLoginFragment> create(
      Provider<ProfileLoginPresenter> presenterProvider) {
    return new ProfileLoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether two fragments share a presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
