/*
 * Makes FormPresenter instances for Dagger: each get() constructs one with a DataManager from its
 * provider and then applies the held MembersInjector. The two collaborators are the only state,
 * set once through the constructor or create, and no result is cached between calls.
 */
package com.jalraro.foodgasm.feature.register.step3;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FormPresenter_Factory implements Factory<FormPresenter> {
  private final MembersInjector<FormPresenter> formPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public FormPresenter_Factory(
      MembersInjector<FormPresenter> formPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.formPresenterMembersInjector = formPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FormPresenter get() {
    // MembersInjectors.injectMembers injects into the freshly built presenter and returns that
    // same object as the result.
    return MembersInjectors.injectMembers(
        formPresenterMembersInjector, new FormPresenter(dataManagerProvider.get()));
  }

  public static Factory<FormPresenter> create(
      MembersInjector<FormPresenter> formPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new FormPresenter_Factory(formPresenterMembersInjector, dataManagerProvider);
  }
}
