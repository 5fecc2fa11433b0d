/*
 * Produces the logging interceptor on every get() by fetching a Context from its provider and
 * calling NetworkModule.providesHttpLoggingInterceptor. That method returns a new interceptor set
 * to Level NONE each time. A null return would throw NullPointerException from checkNotNull with
 * the fixed message, and create() just calls the constructor.
 */
package com.jalraro.foodgasm.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidesHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesHttpLoggingInterceptorFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        module.providesHttpLoggingInterceptor(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesHttpLoggingInterceptorFactory(module, contextProvider);
  }
}
