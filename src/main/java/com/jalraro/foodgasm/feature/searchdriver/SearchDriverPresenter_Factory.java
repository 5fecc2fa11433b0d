/*
 * Dagger factory that builds a SearchDriverPresenter. get() constructs it with a DataManager from
 * the provider, then runs the members injector on it before returning.
 */
package com.jalraro.foodgasm.feature.searchdriver;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchDriverPresenter_Factory implements Factory<SearchDriverPresenter> {
  private final MembersInjector<SearchDriverPresenter> searchDriverPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public SearchDriverPresenter_Factory(
      MembersInjector<SearchDriverPresenter> searchDriverPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.searchDriverPresenterMembersInjector = searchDriverPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SearchDriverPresenter get() {
    // A new presenter is built on every call, and a DataManager is fetched from its provider each
    // time. The members injector runs on the new instance after its constructor has run, so any
    // injected members are set only after construction.
    return MembersInjectors.injectMembers(
        searchDriverPresenterMembersInjector,
        new SearchDriverPresenter(dataManagerProvider.get()));
  }

  public static Factory<SearchDriverPresenter> create(
      MembersInjector<SearchDriverPresenter> searchDriverPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new SearchDriverPresenter_Factory(searchDriverPresenterMembersInjector, dataManagerProvider);
  }
}
