/*
 * Sets KasproAccountAct's presenter field from a Dagger provider. injectMembers rejects a null
 * instance, while the static injectPresenter assigns without that check.
 */
package com.jalraro.foodgasm.activity.kaspro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KasproAccountAct_MembersInjector
    implements MembersInjector<KasproAccountAct> {
  private final Provider<KasproAccountPresenter> presenterProvider;

  public KasproAccountAct_MembersInjector(Provider<KasproAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KasproAccountAct> create(
      Provider<KasproAccountPresenter> presenterProvider) {
    return new KasproAccountAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(KasproAccountAct instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection. Whether that returns a new or a shared presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      KasproAccountAct instance, Provider<KasproAccountPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
