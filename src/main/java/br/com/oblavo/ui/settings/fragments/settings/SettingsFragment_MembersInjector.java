/*
 * Fills the injected fields of a SettingsFragment from four providers. injectMembers first sets
 * the two fields of the AbstractFragment base class, then sets this class's own three fields. The
 * same AppPref provider feeds both the base class's preference field and mPref. The create method
 * and the constructor both just keep the providers, and the static inject methods each set one
 * field directly.
 */
package br.com.oblavo.ui.settings.fragments.settings;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<EventBus> mEventBusProvider;

  /**
   * This one provider serves two fields, the base class's AppPref and this class's mPref, as its
   * name shows.
   */
  private final Provider<AppPref> mAppPrefAndMPrefProvider;

  private final Provider<AppAnalytics> mAppAnalyticsProvider;

  private final Provider<ApiCache> apiCacheProvider;

  public SettingsFragment_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<AppAnalytics> mAppAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefAndMPrefProvider = mAppPrefAndMPrefProvider;
    this.mAppAnalyticsProvider = mAppAnalyticsProvider;
    this.apiCacheProvider = apiCacheProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<AppAnalytics> mAppAnalyticsProvider,
      Provider<ApiCache> apiCacheProvider) {
    return new SettingsFragment_MembersInjector(
        mEventBusProvider,
        mAppPrefAndMPrefProvider,
        mAppAnalyticsProvider,
        apiCacheProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Base class fields are set before the subclass fields, in the same order as the class
    // hierarchy.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefAndMPrefProvider.get());
    // get() is called a second time here, separately from the base class field, so the provider's
    // scope decides whether both fields hold the same instance.
    injectMPref(instance, mAppPrefAndMPrefProvider.get());
    injectMAppAnalytics(instance, mAppAnalyticsProvider.get());
    injectApiCache(instance, apiCacheProvider.get());
  }

  /**
   * These setters let a caller fill one field on its own, without a full MembersInjector.
   */
  public static void injectMPref(SettingsFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMAppAnalytics(
      SettingsFragment instance, AppAnalytics mAppAnalytics) {
    instance.mAppAnalytics = mAppAnalytics;
  }

  public static void injectApiCache(SettingsFragment instance, ApiCache apiCache) {
    instance.apiCache = apiCache;
  }
}
