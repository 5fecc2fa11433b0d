/*
 * Dagger members injector that sets a SearchDriverActivty's presenter field from a provider.
 */
package com.jalraro.foodgasm.feature.searchdriver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDriverActivty_MembersInjector
    implements MembersInjector<SearchDriverActivty> {
  private final Provider<SearchDriverPresenter> presenterProvider;

  public SearchDriverActivty_MembersInjector(Provider<SearchDriverPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchDriverActivty> create(
      Provider<SearchDriverPresenter> presenterProvider) {
    return new SearchDriverActivty_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchDriverActivty instance) {
    // A null instance is rejected with a message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Uses whatever the provider returns, which may be a new presenter for each injection.
    instance.presenter = presenterProvider.get();
  }
}
