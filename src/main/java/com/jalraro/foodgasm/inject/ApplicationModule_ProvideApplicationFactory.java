/*
 * Supplies the Application held by ApplicationModule to the graph. The static create and the
 * constructor are equivalent, and get() rejects a null from the module.
 */
package com.jalraro.foodgasm.inject;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideApplication on every get() without caching.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // checkNotNull throws a NullPointerException carrying this message when provideApplication
    // returns null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
