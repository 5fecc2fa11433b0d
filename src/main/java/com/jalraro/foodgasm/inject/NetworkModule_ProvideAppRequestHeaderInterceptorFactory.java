/*
 * Supplies AppRequestHeaderInterceptor by resolving a Context from the given provider and passing
 * it to NetworkModule.provideAppRequestHeaderInterceptor on every get(), so each call builds a new
 * interceptor. Preconditions.checkNotNull turns a null return into a NullPointerException carrying
 * the fixed message. create() is a static shortcut for the constructor.
 */
package com.jalraro.foodgasm.inject;

import android.content.Context;

import com.jalraro.foodgasm.rest.AppRequestHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAppRequestHeaderInterceptorFactory
    implements Factory<AppRequestHeaderInterceptor> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideAppRequestHeaderInterceptorFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRequestHeaderInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideAppRequestHeaderInterceptor(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppRequestHeaderInterceptor> create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAppRequestHeaderInterceptorFactory(module, contextProvider);
  }
}
