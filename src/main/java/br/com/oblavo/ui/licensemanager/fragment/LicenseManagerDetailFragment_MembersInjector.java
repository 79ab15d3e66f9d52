/*
 * Fills the injected fields of LicenseManagerDetailFragment from one Provider per dependency.
 * injectMembers first sets the superclass's EventBus and AppPref through
 * AbstractFragment_MembersInjector, then sets the fragment's presenter, preferences, analytics and
 * cache. The static inject methods write the package-visible fields directly.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LicenseManagerDetailFragment_MembersInjector implements MembersInjector<LicenseManagerDetailFragment> {
  private final Provider<EventBus> mEventBusProvider;

  // One AppPref provider serves both the superclass field and mPref; get() is called once for
  // each, so whether they share an instance depends on the provider's scope.
  private final Provider<AppPref> mAppPrefAndMPrefProvider;

  private final Provider<LicenseManagerPresenter> mPresenterProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<ApiCache> apiCacheProvider;

  public LicenseManagerDetailFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<LicenseManagerPresenter> mPresenterProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefAndMPrefProvider = mAppPrefAndMPrefProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.apiCacheProvider = apiCacheProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<LicenseManagerDetailFragment> create(
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<LicenseManagerPresenter> mPresenterProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
    return new LicenseManagerDetailFragment_MembersInjector(mEventBusProvider, mAppPrefAndMPrefProvider, mPresenterProvider, appAnalyticsProvider, apiCacheProvider);
  }

  @Override
  public void injectMembers(LicenseManagerDetailFragment instance) {
    // Superclass fields are set first, then this class's own fields.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefAndMPrefProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPref(instance, mAppPrefAndMPrefProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
    injectApiCache(instance, apiCacheProvider.get());
  }

  // Each setter assigns a single field directly, so the target field must stay non-private and in
  // this package.
  public static void injectMPresenter(LicenseManagerDetailFragment instance,
      LicenseManagerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPref(LicenseManagerDetailFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectAppAnalytics(LicenseManagerDetailFragment instance,
      AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectApiCache(LicenseManagerDetailFragment instance, ApiCache apiCache) {
    instance.apiCache = apiCache;
  }
}
