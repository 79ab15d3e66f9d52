/*
 * Fills every injected field of a VirusScannerActivity. The four fields inherited from
 * AbstractActivity go through that class's static setters, then the scanner's own guard,
 * preferences and analytics fields are set. One AppPref provider backs both the inherited mPref
 * and the scanner's appPref, because both fields ask for the same type. Its get() is called twice,
 * so whether the two fields hold the same object depends on how that provider is bound.
 */
package br.com.oblavo.ui.antivirus.activity;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VirusScannerActivity_MembersInjector implements MembersInjector<VirusScannerActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> appPrefAndMPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  public VirusScannerActivity_MembersInjector(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefAndMPrefProvider,
      Provider<NpsRules> npsRulesProvider, Provider<FsGuard> fsGuardProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.appPrefAndMPrefProvider = appPrefAndMPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
    this.fsGuardProvider = fsGuardProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
  }

  public static MembersInjector<VirusScannerActivity> create(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefAndMPrefProvider,
      Provider<NpsRules> npsRulesProvider, Provider<FsGuard> fsGuardProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    return new VirusScannerActivity_MembersInjector(apiCacheProvider, mEventBusProvider, appPrefAndMPrefProvider, npsRulesProvider, fsGuardProvider, appAnalyticsProvider);
  }

  @Override
  public void injectMembers(VirusScannerActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    // This is the first of two get() calls on the shared AppPref provider; the second fills
    // appPref a few lines below.
    AbstractActivity_MembersInjector.injectMPref(instance, appPrefAndMPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    injectAppPref(instance, appPrefAndMPrefProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so it can be called with a prepared value and
   * no provider.
   */
  public static void injectFsGuard(VirusScannerActivity instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectAppPref(VirusScannerActivity instance, AppPref appPref) {
    instance.appPref = appPref;
  }

  public static void injectAppAnalytics(VirusScannerActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }
}
