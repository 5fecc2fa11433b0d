/*
 * Dagger members injector that fills the presenter field of a ChatDeliveryActivity with a
 * ChatPresenter taken from the supplied provider each time injectMembers runs.
 */
package com.jalraro.foodgasm.feature.chatdelivery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatDeliveryActivity_MembersInjector
    implements MembersInjector<ChatDeliveryActivity> {
  private final Provider<ChatPresenter> presenterProvider;

  public ChatDeliveryActivity_MembersInjector(Provider<ChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatDeliveryActivity> create(
      Provider<ChatPresenter> presenterProvider) {
    return new ChatDeliveryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatDeliveryActivity instance) {
    // Rejects a null activity with a descriptive NullPointerException before the provider is asked
    // for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
