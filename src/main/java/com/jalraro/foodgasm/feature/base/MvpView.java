package com.jalraro.foodgasm.feature.base;

/**
 * Marker for the view side of a presenter; each screen's MvpView adds its own callbacks.
 */
public interface MvpView {
}
