/*
 * Builds a PackageInfoPresenter for Dagger. It pulls one value from each of six providers and
 * hands them to PackageInfoModule.providePackageInfoPresenter. A component keeps the factory
 * returned by create and calls get whenever the presenter is needed. get forwards to
 * provideInstance, which resolves the providers. provideInstance passes the plain values to
 * proxyProvidePackageInfoPresenter, which makes the module call and rejects a null result. Nothing
 * is cached in this class, so each get call asks the module again.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PackageInfoModule_ProvidePackageInfoPresenterFactory implements Factory<PackageInfoPresenter> {
  private final PackageInfoModule module;

  /**
   * The providers are read only inside provideInstance, so each dependency is resolved at get time
   * rather than when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppPref> prefProvider;

  private final Provider<AgregadorApi> apiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<ApiCache> apiCacheProvider;

  public PackageInfoModule_ProvidePackageInfoPresenterFactory(
      PackageInfoModule module,
      Provider<Context> contextProvider,
      Provider<AppPref> prefProvider,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.apiCacheProvider = apiCacheProvider;
  }

  @Override
  public PackageInfoPresenter get() {
    return provideInstance(
        module,
        contextProvider,
        prefProvider,
        apiProvider,
        eventBusProvider,
        appAnalyticsProvider,
        apiCacheProvider);
  }

  public static PackageInfoPresenter provideInstance(
      PackageInfoModule module,
      Provider<Context> contextProvider,
      Provider<AppPref> prefProvider,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    // The providers are resolved in parameter order: context, pref, api, event bus, analytics,
    // then cache.
    return proxyProvidePackageInfoPresenter(
        module,
        contextProvider.get(),
        prefProvider.get(),
        apiProvider.get(),
        eventBusProvider.get(),
        appAnalyticsProvider.get(),
        apiCacheProvider.get());
  }

  public static PackageInfoModule_ProvidePackageInfoPresenterFactory create(
      PackageInfoModule module,
      Provider<Context> contextProvider,
      Provider<AppPref> prefProvider,
      Provider<AgregadorApi> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    return new PackageInfoModule_ProvidePackageInfoPresenterFactory(
        module,
        contextProvider,
        prefProvider,
        apiProvider,
        eventBusProvider,
        appAnalyticsProvider,
        apiCacheProvider);
  }

  /**
   * Static entry point that takes already resolved values, so code holding concrete objects can
   * reach the module method without going through providers.
   */
  public static PackageInfoPresenter proxyProvidePackageInfoPresenter(
      PackageInfoModule instance,
      Context context,
      AppPref pref,
      AgregadorApi fsApi,
      EventBus bus,
      AppAnalytics fsAnalytics,
      ApiCache apiCache) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.providePackageInfoPresenter(context, pref, fsApi, bus, fsAnalytics, apiCache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
