/*
 * Dagger factory that builds a ChatPresenter by passing its constructor a DataManager from the
 * provider. It then runs the presenter's members injector on the new object before returning it.
 * Each get call constructs a new ChatPresenter.
 */
package com.jalraro.foodgasm.feature.chatdelivery;

import com.jalraro.foodgasm.feature.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> chatPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ChatPresenter_Factory(
      MembersInjector<ChatPresenter> chatPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.chatPresenterMembersInjector = chatPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChatPresenter get() {
    // Constructor injection happens first and member injection second, so injected members are not
    // yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        chatPresenterMembersInjector, new ChatPresenter(dataManagerProvider.get()));
  }

  public static Factory<ChatPresenter> create(
      MembersInjector<ChatPresenter> chatPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ChatPresenter_Factory(chatPresenterMembersInjector, dataManagerProvider);
  }
}
