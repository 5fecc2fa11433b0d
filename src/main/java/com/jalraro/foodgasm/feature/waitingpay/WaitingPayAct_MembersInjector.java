/*
 * Injects a WaitingPayPresenter into a WaitingPayAct: each injectMembers call draws one presenter
 * from the provider kept by the constructor or create and assigns it to the activity's presenter
 * field.
 */
package com.jalraro.foodgasm.feature.waitingpay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingPayAct_MembersInjector implements MembersInjector<WaitingPayAct> {
  private final Provider<WaitingPayPresenter> presenterProvider;

  public WaitingPayAct_MembersInjector(Provider<WaitingPayPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WaitingPayAct> create(Provider<WaitingPayPresenter> presenterProvider) {  
      return new WaitingPayAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WaitingPayAct instance) {  
    // Null targets throw NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
