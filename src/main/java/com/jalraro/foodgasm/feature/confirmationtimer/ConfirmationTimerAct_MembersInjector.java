/*
 * Dagger members injector that sets the presenter field of a ConfirmationTimerAct to a
 * ConfirmationTimerPresenter obtained from its provider on each injectMembers call.
 */
package com.jalraro.foodgasm.feature.confirmationtimer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationTimerAct_MembersInjector
    implements MembersInjector<ConfirmationTimerAct> {
  private final Provider<ConfirmationTimerPresenter> presenterProvider;

  public ConfirmationTimerAct_MembersInjector(Provider<ConfirmationTimerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmationTimerAct> create(
      Provider<ConfirmationTimerPresenter> presenterProvider) {
    return new ConfirmationTimerAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmationTimerAct instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so presenter must be non-private and visible from this
    // package.
    instance.presenter = presenterProvider.get();
  }
}
