/*
 * Dagger member injector that sets the fragment's presenter from a Provider. injectMembers works
 * on an instance built with create, and injectPresenter is a static form that takes the provider
 * directly. Each call fetches a presenter through get(), so the provider's scope decides whether
 * presenters are shared between fragments.
 */
package com.jalraro.foodgasm.feature.revieworder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewOrderType2Fragment_MembersInjector implements MembersInjector<ReviewOrderType2Fragment> {
    private final Provider<ReviewOrderType2Presenter> presenterProvider;

    public ReviewOrderType2Fragment_MembersInjector(Provider<ReviewOrderType2Presenter> newPresenterProvider) {
        this.presenterProvider = newPresenterProvider;
    }

    public static MembersInjector<ReviewOrderType2Fragment> create(Provider<ReviewOrderType2Presenter> newPresenterProvider) {
        return new ReviewOrderType2Fragment_MembersInjector(newPresenterProvider);
    }

    public void injectMembers(ReviewOrderType2Fragment instance) {
        // A null instance fails immediately with an explicit message; injectPresenter has no such
        // check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }

    public static void injectPresenter(ReviewOrderType2Fragment instance, Provider<ReviewOrderType2Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
