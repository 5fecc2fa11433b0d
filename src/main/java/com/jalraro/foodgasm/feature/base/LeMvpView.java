package com.jalraro.foodgasm.feature.base;

/**
 * A view with the usual loading and error callbacks.
 */
public interface LeMvpView extends MvpView {

    void showLoading();

    void hideLoading();

    void showError(String message);
}
