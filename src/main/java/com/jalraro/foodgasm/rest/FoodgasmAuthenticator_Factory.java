/*
 * Wraps a Context provider so the dependency graph can obtain FoodgasmAuthenticator instances;
 * create() builds the factory, and get() passes the provider's Context to the constructor.
 */
package com.jalraro.foodgasm.rest;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new FoodgasmAuthenticator from the current Context. Nothing is cached here.
 */
public final class FoodgasmAuthenticator_Factory implements Factory<FoodgasmAuthenticator> {
  /**
   * Held without being resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  public FoodgasmAuthenticator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FoodgasmAuthenticator get() {
    return new FoodgasmAuthenticator(contextProvider.get());
  }

  public static Factory<FoodgasmAuthenticator> create(Provider<Context> contextProvider) {
    return new FoodgasmAuthenticator_Factory(contextProvider);
  }
}
