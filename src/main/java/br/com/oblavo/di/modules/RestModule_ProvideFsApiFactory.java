/*
 * Dagger factory that supplies AgregadorApi by passing the OkHttpClient from its provider to
 * RestModule.provideFsApi and rejecting a null result. The provider passed to create decides which
 * client is used. The module method's parameter is named ok_http_client:protected, but this class
 * does not check that.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.rest.api.AgregadorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideFsApiFactory implements Factory<AgregadorApi> {
  private final RestModule module;

  /**
   * Read on each get, so the client is fetched only when the API itself is requested.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideFsApiFactory(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AgregadorApi get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static AgregadorApi provideInstance(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideFsApi(module, okHttpClientProvider.get());
  }

  public static RestModule_ProvideFsApiFactory create(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideFsApiFactory(module, okHttpClientProvider);
  }

  public static AgregadorApi proxyProvideFsApi(RestModule instance, OkHttpClient okHttpClient) {
    // Throws a NullPointerException with this message if provideFsApi returns null.
    return Preconditions.checkNotNull(
        instance.provideFsApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
