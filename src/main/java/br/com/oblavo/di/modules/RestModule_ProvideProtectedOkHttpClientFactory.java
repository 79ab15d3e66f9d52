/*
 * Dagger factory for the OkHttpClient named ok_http_client:protected. It resolves the logging
 * flag, unboxes it and passes it to RestModule.provideProtectedOkHttpClient, rejecting a null
 * result.
 */
package br.com.oblavo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideProtectedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  /**
   * Supplies the same flag used by the unqualified client, so both provided clients log or stay
   * silent together.
   */
  private final Provider<Boolean> logEnabledProvider;

  public RestModule_ProvideProtectedOkHttpClientFactory(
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
    return proxyProvideProtectedOkHttpClient(module, logEnabledProvider.get().booleanValue());
  }

  public static RestModule_ProvideProtectedOkHttpClientFactory create(
      RestModule module, Provider<Boolean> logEnabledProvider) {
    return new RestModule_ProvideProtectedOkHttpClientFactory(module, logEnabledProvider);
  }

  public static OkHttpClient proxyProvideProtectedOkHttpClient(
      RestModule instance, boolean logEnabled) {
    // Throws a NullPointerException with this message if the module returns null; a null Boolean
    // from the provider fails earlier, during unboxing.
    return Preconditions.checkNotNull(
        instance.provideProtectedOkHttpClient(logEnabled),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
