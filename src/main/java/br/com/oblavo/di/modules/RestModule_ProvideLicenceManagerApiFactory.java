/*
 * Dagger factory that supplies LicenseApi by resolving an OkHttpClient from its provider and
 * passing it to RestModule.provideLicenceManagerApi, rejecting a null result. The module method
 * asks for the ok_http_client:protected client, so the provider given to create is expected to
 * supply that binding.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.rest.api.LicenseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideLicenceManagerApiFactory implements Factory<LicenseApi> {
  private final RestModule module;

  /**
   * Read on each get call, so the client is fetched only when a LicenseApi is requested.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideLicenceManagerApiFactory(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public LicenseApi get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static LicenseApi provideInstance(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideLicenceManagerApi(module, okHttpClientProvider.get());
  }

  public static RestModule_ProvideLicenceManagerApiFactory create(
      RestModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideLicenceManagerApiFactory(module, okHttpClientProvider);
  }

  public static LicenseApi proxyProvideLicenceManagerApi(
      RestModule instance, OkHttpClient okHttpClient) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideLicenceManagerApi(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
