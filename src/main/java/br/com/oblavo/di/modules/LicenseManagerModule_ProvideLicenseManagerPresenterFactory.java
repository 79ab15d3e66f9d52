/*
 * Dagger factory that builds LicenseManagerPresenter. It stores LicenseManagerModule and six
 * providers. Each get() runs the static provideInstance, which resolves every provider once and
 * forwards the values to proxyProvideLicenseManagerPresenter. That method calls the module and
 * rejects a null result with a NullPointerException. The factory caches nothing, so a single
 * presenter per component can only come from scoping applied outside it.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LicenseManagerModule_ProvideLicenseManagerPresenterFactory implements Factory<LicenseManagerPresenter> {
  private final LicenseManagerModule module;

  private final Provider<LicenseApi> apiProvider;

  private final Provider<AgregadorApi> agregadorApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<ApiCache> apiCacheProvider;

  /**
   * Takes the providers in the same order as the module method's parameters; swapping two of the
   * same type would compile but feed the wrong object.
   */
  public LicenseManagerModule_ProvideLicenseManagerPresenterFactory(LicenseManagerModule module, Provider<LicenseApi> apiProvider, Provider<AgregadorApi> agregadorApiProvider, Provider<EventBus> eventBusProvider, Provider<AppPref> appPrefProvider, Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.agregadorApiProvider = agregadorApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.apiCacheProvider = apiCacheProvider;
  }

  @Override
  public LicenseManagerPresenter get() {
    return provideInstance(module, apiProvider, agregadorApiProvider, eventBusProvider, appPrefProvider, appAnalyticsProvider, apiCacheProvider);
  }

  public static LicenseManagerPresenter provideInstance(LicenseManagerModule module, Provider<LicenseApi> apiProvider, Provider<AgregadorApi> agregadorApiProvider, Provider<EventBus> eventBusProvider, Provider<AppPref> appPrefProvider, Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
    // Java evaluates these arguments left to right, so the providers are read in the module
    // method's parameter order. A provider that throws stops the build before the module is
    // called.
    return proxyProvideLicenseManagerPresenter(module, apiProvider.get(), agregadorApiProvider.get(), eventBusProvider.get(), appPrefProvider.get(), appAnalyticsProvider.get(), apiCacheProvider.get());
  }

  public static LicenseManagerModule_ProvideLicenseManagerPresenterFactory create(LicenseManagerModule module, Provider<LicenseApi> apiProvider, Provider<AgregadorApi> agregadorApiProvider, Provider<EventBus> eventBusProvider, Provider<AppPref> appPrefProvider, Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
    return new LicenseManagerModule_ProvideLicenseManagerPresenterFactory(module, apiProvider, agregadorApiProvider, eventBusProvider, appPrefProvider, appAnalyticsProvider, apiCacheProvider);
  }

  /**
   * Argument order mirrors provideLicenseManagerPresenter; the view reference is not an argument
   * because the module supplies it from its own field.
   */
  public static LicenseManagerPresenter proxyProvideLicenseManagerPresenter(LicenseManagerModule instance, LicenseApi api, AgregadorApi agregadorApi, EventBus eventBus, AppPref appPref, AppAnalytics appAnalytics, ApiCache apiCache) {
    return Preconditions.checkNotNull(
        instance.provideLicenseManagerPresenter(api, agregadorApi, eventBus, appPref, appAnalytics, apiCache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
