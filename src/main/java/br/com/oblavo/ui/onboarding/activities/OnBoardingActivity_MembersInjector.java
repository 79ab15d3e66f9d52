/*
 * Fills the dependency fields of an OnBoardingActivity from eight providers stored at
 * construction. injectMembers first hands four values to AbstractActivity_MembersInjector for the
 * fields the activity inherits. It then sets the activity's own five fields through the public
 * static inject methods, which write each field directly and can also be called alone. Values are
 * fetched from the providers only when injectMembers runs, so injecting twice gives whatever the
 * providers return on the second call.
 */
package br.com.oblavo.ui.onboarding.activities;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  /**
   * One provider per injected value; mAppPrefProvider feeds two fields, the inherited pref and the
   * activity's own mAppPref.
   */
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;

  private final Provider<PackageInfoPresenter> mPackageInfoPresenterProvider;

  private final Provider<OnBoardingPresenter> mOnBoardingPresenterProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  /**
   * Stores the providers as given without checking them, so a null provider fails only when
   * injectMembers calls get() on it.
   */
  public OnBoardingActivity_MembersInjector(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
    this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
    this.mPackageInfoPresenterProvider = mPackageInfoPresenterProvider;
    this.mOnBoardingPresenterProvider = mOnBoardingPresenterProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
  }

  /**
   * Does nothing beyond calling the constructor with the same eight providers in the same order.
   */
  public static MembersInjector<OnBoardingActivity> create(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<AppAnalytics> appAnalyticsProvider) {
    return new OnBoardingActivity_MembersInjector(apiCacheProvider, mEventBusProvider,
        mAppPrefProvider, npsRulesProvider, mLicenseManagerPresenterProvider,
        mPackageInfoPresenterProvider, mOnBoardingPresenterProvider, appAnalyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, mAppPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    // mAppPrefProvider.get() is called a second time here, so mPref and mAppPref hold the same
    // object only when that provider returns one shared instance.
    injectMAppPref(instance, mAppPrefProvider.get());
    injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
    injectMPackageInfoPresenter(instance, mPackageInfoPresenterProvider.get());
    injectMOnBoardingPresenter(instance, mOnBoardingPresenterProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
  }

  /**
   * These setters write the field with no check, so passing null stores null; they let an activity
   * be filled one field at a time without a provider.
   */
  public static void injectMAppPref(OnBoardingActivity instance, AppPref mAppPref) {
    instance.mAppPref = mAppPref;
  }

  public static void injectMLicenseManagerPresenter(OnBoardingActivity instance,
      LicenseManagerPresenter mLicenseManagerPresenter) {
    instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
  }

  public static void injectMPackageInfoPresenter(OnBoardingActivity instance,
      PackageInfoPresenter mPackageInfoPresenter) {
    instance.mPackageInfoPresenter = mPackageInfoPresenter;
  }

  public static void injectMOnBoardingPresenter(OnBoardingActivity instance,
      OnBoardingPresenter mOnBoardingPresenter) {
    instance.mOnBoardingPresenter = mOnBoardingPresenter;
  }

  public static void injectAppAnalytics(OnBoardingActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }
}
