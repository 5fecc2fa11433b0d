/*
 * Populates the presenter field of a constructed FormFragment from a stored Dagger Provider;
 * create and the constructor merely hold that provider for later calls.
 */
package com.jalraro.foodgasm.feature.register.step3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormFragment_MembersInjector implements MembersInjector<FormFragment> {
  private final Provider<FormPresenter> presenterProvider;

  public FormFragment_MembersInjector(Provider<FormPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FormFragment> create(Provider<FormPresenter> presenterProvider) {
    return new FormFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FormFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() occurs on every injection, so sharing depends on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
