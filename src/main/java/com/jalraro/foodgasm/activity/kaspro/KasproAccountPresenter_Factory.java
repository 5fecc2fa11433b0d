/*
 * Builds KasproAccountPresenter instances for Dagger. Each get constructs a new presenter with a
 * DataManager from its provider, then runs the members injector over it before returning it.
 */
package com.jalraro.foodgasm.activity.kaspro;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KasproAccountPresenter_Factory implements Factory<KasproAccountPresenter> {
  /**
   * Fills the presenter's injectable fields after constructor injection.
   */
  private final MembersInjector<KasproAccountPresenter> kasproAccountPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public KasproAccountPresenter_Factory(
      MembersInjector<KasproAccountPresenter> kasproAccountPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.kasproAccountPresenterMembersInjector = kasproAccountPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public KasproAccountPresenter get() {
    return MembersInjectors.injectMembers(
        kasproAccountPresenterMembersInjector,
        new KasproAccountPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as Factory.
   */
  public static Factory<KasproAccountPresenter> create(
      MembersInjector<KasproAccountPresenter> kasproAccountPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new KasproAccountPresenter_Factory(
        kasproAccountPresenterMembersInjector, dataManagerProvider);
  }
}
