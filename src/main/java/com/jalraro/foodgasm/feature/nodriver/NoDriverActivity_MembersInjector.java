/*
 * Sets the presenter of an existing NoDriverActivity. The value comes from the held
 * NoDriverPresenter provider, which is called once per injectMembers call.
 */
package com.jalraro.foodgasm.feature.nodriver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoDriverActivity_MembersInjector
    implements MembersInjector<NoDriverActivity> {
  private final Provider<NoDriverPresenter> presenterProvider;

  public NoDriverActivity_MembersInjector(Provider<NoDriverPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoDriverActivity> create(Provider<NoDriverPresenter> presenterProvider) {
    return new NoDriverActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoDriverActivity instance) {
    // Throws on a null target before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly, so presenter must not be private, and each call overwrites any earlier
    // value.
    instance.presenter = presenterProvider.get();
  }
}
