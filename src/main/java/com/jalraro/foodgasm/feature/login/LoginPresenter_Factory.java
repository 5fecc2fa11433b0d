/*
 * Creates LoginPresenter objects. get() takes a DataManager from mDataManagerProvider, passes it
 * to the constructor, then runs the stored members injector on the new presenter before returning
 * it. Nothing is cached, so every get() produces a separate presenter.
 */
package com.jalraro.foodgasm.feature.login;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Member injection only starts after the constructor has returned, so injected members cannot
    // be used inside the constructor.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(mDataManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    // Static form of the constructor.
    return new LoginPresenter_Factory(loginPresenterMembersInjector, mDataManagerProvider);
  }
}
