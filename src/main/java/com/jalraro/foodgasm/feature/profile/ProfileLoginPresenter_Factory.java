/*
 * Builds ProfileLoginPresenter instances for Dagger in two steps: constructor injection with a
 * DataManager pulled from its provider, then member injection through the stored MembersInjector.
 * The constructor and static create only capture these two collaborators, and nothing is cached
 * here, so every get() produces a new presenter.
 */
package com.jalraro.foodgasm.feature.profile;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfileLoginPresenter_Factory implements Factory<ProfileLoginPresenter> {
  private final MembersInjector<ProfileLoginPresenter> profileLoginPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ProfileLoginPresenter_Factory(
      MembersInjector<ProfileLoginPresenter> profileLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.profileLoginPresenterMembersInjector = profileLoginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfileLoginPresenter get() {
    // The DataManager is fetched before construction; injectMembers then runs the injector on the
    // new presenter and hands back that same object.
    return MembersInjectors.injectMembers(
        profileLoginPresenterMembersInjector,
        new ProfileLoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<ProfileLoginPresenter> create(
      MembersInjector<ProfileLoginPresenter> profileLoginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ProfileLoginPresenter_Factory(
        profileLoginPresenterMembersInjector, dataManagerProvider);
  }
}
