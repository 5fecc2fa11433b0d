/*
 * Sets the presenter field of an already constructed LoginAct from a LoginPresenter provider,
 * calling get() each time a login screen instance is injected.
 */
package com.jalraro.foodgasm.feature.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAct_MembersInjector implements MembersInjector<LoginAct> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginAct_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginAct> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginAct instance) {
    // Checks for null first, so the provider is never called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so presenter must stay non-private in this package.
    instance.presenter = presenterProvider.get();
  }
}
