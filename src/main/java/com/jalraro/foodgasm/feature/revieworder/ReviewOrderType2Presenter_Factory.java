/*
 * Dagger factory that builds a ReviewOrderType2Presenter. get() constructs the presenter with a
 * DataManager from its provider, then applies the members injector to that same instance before
 * returning it.
 */
package com.jalraro.foodgasm.feature.revieworder;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReviewOrderType2Presenter_Factory implements Factory<ReviewOrderType2Presenter> {
  private final MembersInjector<ReviewOrderType2Presenter> reviewOrderType2PresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ReviewOrderType2Presenter_Factory(
      MembersInjector<ReviewOrderType2Presenter> reviewOrderType2PresenterMembersInjector, Provider<DataManager> dataManagerProvider) {
    this.reviewOrderType2PresenterMembersInjector = reviewOrderType2PresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ReviewOrderType2Presenter get() {
    // Each call builds a new presenter and asks the provider for a DataManager again, so this
    // factory keeps no shared instance. Constructor injection happens first, then the members
    // injector fills the remaining injected members.
    return MembersInjectors.injectMembers(
        reviewOrderType2PresenterMembersInjector,
        new ReviewOrderType2Presenter(dataManagerProvider.get()));
  }

  public static Factory<ReviewOrderType2Presenter> create(
      MembersInjector<ReviewOrderType2Presenter> reviewOrderType2PresenterMembersInjector, Provider<DataManager> dataManagerProvider) {
    return new ReviewOrderType2Presenter_Factory(reviewOrderType2PresenterMembersInjector, dataManagerProvider);
  }
}
