/*
 * Sets the three @Inject fields of VirusSuspicionDetectorService from the providers it was built
 * with. Nothing is fetched until injectMembers, which calls get() once per field for each service
 * instance. Whether the FsGuard here is the same object the scanner service gets depends on the
 * provider's scope. The static methods each assign a single field.
 */
package br.com.oblavo.android.services;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for VirusSuspicionDetectorService. onStartCommand reads mPref and mAnalytics, so
 * this injection has to finish during onCreate.
 */
public final class VirusSuspicionDetectorService_MembersInjector
    implements MembersInjector<VirusSuspicionDetectorService> {
  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<AppPref> mPrefProvider;

  private final Provider<AppAnalytics> mAnalyticsProvider;

  public VirusSuspicionDetectorService_MembersInjector(
      Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> mPrefProvider,
      Provider<AppAnalytics> mAnalyticsProvider) {
    this.fsGuardProvider = fsGuardProvider;
    this.mPrefProvider = mPrefProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  public static MembersInjector<VirusSuspicionDetectorService> create(
      Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> mPrefProvider,
      Provider<AppAnalytics> mAnalyticsProvider) {
    return new VirusSuspicionDetectorService_MembersInjector(
        fsGuardProvider, mPrefProvider, mAnalyticsProvider);
  }

  @Override
  public void injectMembers(VirusSuspicionDetectorService instance) {
    // Fields are filled in the order fsGuard, mPref, mAnalytics, and a get() that throws leaves
    // the later fields null.
    injectFsGuard(instance, fsGuardProvider.get());
    injectMPref(instance, mPrefProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  public static void injectFsGuard(VirusSuspicionDetectorService instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPref(VirusSuspicionDetectorService instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMAnalytics(
      VirusSuspicionDetectorService instance, AppAnalytics mAnalytics) {
    // Direct write into the service's field from the same package, which only compiles because
    // that field is not private.
    instance.mAnalytics = mAnalytics;
  }
}
