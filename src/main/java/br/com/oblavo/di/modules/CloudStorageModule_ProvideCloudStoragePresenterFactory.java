/*
 * Supplies a CloudStoragePresenter by resolving five dependencies from providers and handing them,
 * with the held CloudStorageModule, to provideCloudStoragePresenter. get() forwards the stored
 * providers to the static provideInstance, which calls each one and passes the values to the
 * static proxy; the proxy calls the module and rejects a null presenter. The factory caches
 * nothing itself, so each get() asks the module for a presenter again.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CloudStorageModule_ProvideCloudStoragePresenterFactory
    implements Factory<CloudStoragePresenter> {
  private final CloudStorageModule module;

  /**
   * Feeds the module's api parameter, which the module method declares under the api:aggregador
   * name.
   */
  private final Provider<AgregadorApi> apiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<ApiCache> apiCacheProvider;

  /**
   * Every provider is stored without being called; resolution waits until get() or provideInstance
   * runs.
   */
  public CloudStorageModule_ProvideCloudStoragePresenterFactory(
      CloudStorageModule module,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.apiCacheProvider = apiCacheProvider;
  }

  @Override
  public CloudStoragePresenter get() {
    return provideInstance(
        module,
        apiProvider,
        eventBusProvider,
        appPrefProvider,
        appAnalyticsProvider,
        apiCacheProvider);
  }

  public static CloudStoragePresenter provideInstance(
      CloudStorageModule module,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    // Arguments are evaluated left to right, so the providers run in the order api, event bus,
    // preferences, analytics, cache; if one throws, the later ones are not called and no presenter
    // is built.
    return proxyProvideCloudStoragePresenter(
        module,
        apiProvider.get(),
        eventBusProvider.get(),
        appPrefProvider.get(),
        appAnalyticsProvider.get(),
        apiCacheProvider.get());
  }

  public static CloudStorageModule_ProvideCloudStoragePresenterFactory create(
      CloudStorageModule module,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    return new CloudStorageModule_ProvideCloudStoragePresenterFactory(
        module,
        apiProvider,
        eventBusProvider,
        appPrefProvider,
        appAnalyticsProvider,
        apiCacheProvider);
  }

  public static CloudStoragePresenter proxyProvideCloudStoragePresenter(
      CloudStorageModule instance,
      AgregadorApi api,
      EventBus bus,
      AppPref pref,
      AppAnalytics analytics,
      ApiCache cache) {
    // A null presenter from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideCloudStoragePresenter(api, bus, pref, analytics, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
