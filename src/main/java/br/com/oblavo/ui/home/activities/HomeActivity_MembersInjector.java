/*
 * Fills the dependency fields of a HomeActivity from fifteen javax.inject Providers held by a
 * Dagger MembersInjector. The constructor and the create factory only store the providers; nothing
 * is obtained until injectMembers runs. That method pulls one value per field through get() and
 * writes it in. It sets the fields declared on the activity's superclass first, through
 * AbstractActivity_MembersInjector, and then the activity's own fields through the static inject
 * methods below, which assign directly and so need those fields to be visible within this package.
 */
package br.com.oblavo.ui.home.activities;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import com.fs.inapp.features.iap.provider.IapProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Read twice per injection: once for the superclass injection and once for the activity's own
   * apiCache field, with a separate get() call each time.
   */
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  /**
   * Read twice per injection: once for the superclass preference field (injectMPref) and once for
   * mAppPref. Unless the binding is scoped, each get() may return a new object, so the two fields
   * may hold different instances.
   */
  private final Provider<AppPref> appPrefProvider;

  /**
   * Also read twice per injection, for the superclass field and for the activity's own npsRules
   * field, with the same scoping caveat as appPrefProvider.
   */
  private final Provider<NpsRules> npsRulesProvider;

  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<PackageInfoPresenter> mPackageInfoPresenterProvider;

  private final Provider<CloudStoragePresenter> mCloudStoragePresenterProvider;

  private final Provider<OnBoardingPresenter> mOnBoardingPresenterProvider;

  private final Provider<SubscriptionPresenter> mSubscriptionPresenterProvider;

  private final Provider<AppAnalytics> mAnalyticsProvider;

  private final Provider<FsVpnPresenter> vpnPresenterProvider;

  private final Provider<NpsRepositoryRemote> npsRepositoryRemoteProvider;

  private final Provider<NpsRepositoryLocal> npsRepositoryLocalProvider;

  private final Provider<IapProvider> iapProvider;

  private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;

  /**
   * Only stores the providers and checks none of them. A null provider goes unnoticed here and
   * surfaces as a NullPointerException inside injectMembers.
   */
  public HomeActivity_MembersInjector(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<FsGuard> fsGuardProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider,
      Provider<CloudStoragePresenter> mCloudStoragePresenterProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<AppAnalytics> mAnalyticsProvider,
      Provider<FsVpnPresenter> vpnPresenterProvider,
      Provider<NpsRepositoryRemote> npsRepositoryRemoteProvider,
      Provider<NpsRepositoryLocal> npsRepositoryLocalProvider,
      Provider<IapProvider> iapProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
    this.fsGuardProvider = fsGuardProvider;
    this.mPackageInfoPresenterProvider = mPackageInfoPresenterProvider;
    this.mCloudStoragePresenterProvider = mCloudStoragePresenterProvider;
    this.mOnBoardingPresenterProvider = mOnBoardingPresenterProvider;
    this.mSubscriptionPresenterProvider = mSubscriptionPresenterProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.vpnPresenterProvider = vpnPresenterProvider;
    this.npsRepositoryRemoteProvider = npsRepositoryRemoteProvider;
    this.npsRepositoryLocalProvider = npsRepositoryLocalProvider;
    this.iapProvider = iapProvider;
    this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
  }

  /**
   * Static entry point for building the injector. It passes the providers to the constructor in
   * the same order it receives them.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<FsGuard> fsGuardProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider,
      Provider<CloudStoragePresenter> mCloudStoragePresenterProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<AppAnalytics> mAnalyticsProvider,
      Provider<FsVpnPresenter> vpnPresenterProvider,
      Provider<NpsRepositoryRemote> npsRepositoryRemoteProvider,
      Provider<NpsRepositoryLocal> npsRepositoryLocalProvider,
      Provider<IapProvider> iapProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider) {
    return new HomeActivity_MembersInjector(apiCacheProvider, mEventBusProvider, appPrefProvider, npsRulesProvider, fsGuardProvider, mPackageInfoPresenterProvider, mCloudStoragePresenterProvider, mOnBoardingPresenterProvider, mSubscriptionPresenterProvider, mAnalyticsProvider, vpnPresenterProvider, npsRepositoryRemoteProvider, npsRepositoryLocalProvider, iapProvider, mLicenseManagerPresenterProvider);
  }

  /**
   * Every get() call happens here, once per field assignment. If building a dependency throws, the
   * exception leaves this method, and the fields assigned before that point keep their values.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // Superclass fields come first, so the inherited ones already hold values by the time
    // HomeActivity's own fields are set.
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, appPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    // From here on the activity's own fields are set, each through the matching static method of
    // this class.
    injectFsGuard(instance, fsGuardProvider.get());
    injectMPackageInfoPresenter(instance, mPackageInfoPresenterProvider.get());
    injectMCloudStoragePresenter(instance, mCloudStoragePresenterProvider.get());
    injectMOnBoardingPresenter(instance, mOnBoardingPresenterProvider.get());
    injectMSubscriptionPresenter(instance, mSubscriptionPresenterProvider.get());
    // A second get() on appPrefProvider, separate from the one passed to injectMPref above.
    injectMAppPref(instance, appPrefProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectVpnPresenter(instance, vpnPresenterProvider.get());
    // npsRulesProvider is queried again here, independently of the superclass injection.
    injectNpsRules(instance, npsRulesProvider.get());
    injectNpsRepositoryRemote(instance, npsRepositoryRemoteProvider.get());
    injectNpsRepositoryLocal(instance, npsRepositoryLocalProvider.get());
    injectIapProvider(instance, iapProvider.get());
    // apiCacheProvider is queried again, this time for the activity's own apiCache field.
    injectApiCache(instance, apiCacheProvider.get());
    injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
  }

  /**
   * These static setters write straight to the field with no null check, so a null argument simply
   * clears it. Being public, they can also set a single field without running injectMembers.
   */
  public static void injectFsGuard(HomeActivity instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPackageInfoPresenter(HomeActivity instance,
      PackageInfoPresenter mPackageInfoPresenter) {
    instance.mPackageInfoPresenter = mPackageInfoPresenter;
  }

  public static void injectMCloudStoragePresenter(HomeActivity instance,
      CloudStoragePresenter mCloudStoragePresenter) {
    instance.mCloudStoragePresenter = mCloudStoragePresenter;
  }

  public static void injectMOnBoardingPresenter(HomeActivity instance,
      OnBoardingPresenter mOnBoardingPresenter) {
    instance.mOnBoardingPresenter = mOnBoardingPresenter;
  }

  public static void injectMSubscriptionPresenter(HomeActivity instance,
      SubscriptionPresenter mSubscriptionPresenter) {
    instance.mSubscriptionPresenter = mSubscriptionPresenter;
  }

  public static void injectMAppPref(HomeActivity instance, AppPref mAppPref) {
    instance.mAppPref = mAppPref;
  }

  public static void injectMAnalytics(HomeActivity instance, AppAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectVpnPresenter(HomeActivity instance, FsVpnPresenter vpnPresenter) {
    instance.vpnPresenter = vpnPresenter;
  }

  public static void injectNpsRules(HomeActivity instance, NpsRules npsRules) {
    instance.npsRules = npsRules;
  }

  public static void injectNpsRepositoryRemote(HomeActivity instance,
      NpsRepositoryRemote npsRepositoryRemote) {
    instance.npsRepositoryRemote = npsRepositoryRemote;
  }

  public static void injectNpsRepositoryLocal(HomeActivity instance,
      NpsRepositoryLocal npsRepositoryLocal) {
    instance.npsRepositoryLocal = npsRepositoryLocal;
  }

  public static void injectIapProvider(HomeActivity instance, IapProvider iapProvider) {
    instance.iapProvider = iapProvider;
  }

  public static void injectApiCache(HomeActivity instance, ApiCache apiCache) {
    instance.apiCache = apiCache;
  }

  public static void injectMLicenseManagerPresenter(HomeActivity instance,
      LicenseManagerPresenter mLicenseManagerPresenter) {
    instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
  }
}
