/*
 * Supplies NoDriverPresenter objects. Each get() passes a DataManager from the provider to a new
 * presenter, then lets the stored members injector finish any field or method injection. Whether
 * presenters share one DataManager depends entirely on that provider.
 */
package com.jalraro.foodgasm.feature.nodriver;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NoDriverPresenter_Factory implements Factory<NoDriverPresenter> {
  private final MembersInjector<NoDriverPresenter> noDriverPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public NoDriverPresenter_Factory(
      MembersInjector<NoDriverPresenter> noDriverPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.noDriverPresenterMembersInjector = noDriverPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public NoDriverPresenter get() {
    // Constructor first, members second: injected fields are not yet set while NoDriverPresenter's
    // constructor runs.
    return MembersInjectors.injectMembers(
        noDriverPresenterMembersInjector, new NoDriverPresenter(dataManagerProvider.get()));
  }

  public static Factory<NoDriverPresenter> create(
      MembersInjector<NoDriverPresenter> noDriverPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // Equivalent to calling the constructor, but typed as Factory.
    return new NoDriverPresenter_Factory(noDriverPresenterMembersInjector, dataManagerProvider);
  }
}
