/*
 * Dagger factory for the unqualified OkHttpClient. It resolves the logging flag from its provider,
 * unboxes it and passes it to RestModule.provideOkHttpClient, rejecting a null result.
 */
package br.com.oblavo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<Boolean> logEnabledProvider;

  public RestModule_ProvideOkHttpClientFactory(
      RestModule module, Provider<Boolean> logEnabledProvider) {
    this.module = module;
    this.logEnabledProvider = logEnabledProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, logEnabledProvider);
  }

  public static OkHttpClient provideInstance(
      RestModule module, Provider<Boolean> logEnabledProvider) {
    // Unboxing means a null Boolean from the provider throws a NullPointerException before the
    // module is called.
    return proxyProvideOkHttpClient(module, logEnabledProvider.get().booleanValue());
  }

  public static RestModule_ProvideOkHttpClientFactory create(
      RestModule module, Provider<Boolean> logEnabledProvider) {
    return new RestModule_ProvideOkHttpClientFactory(module, logEnabledProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(RestModule instance, boolean logEnabled) {
    // Throws a NullPointerException with this message if provideOkHttpClient returns null.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(logEnabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
