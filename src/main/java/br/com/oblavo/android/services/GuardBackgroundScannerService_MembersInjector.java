/*
 * Sets the three @Inject fields of GuardBackgroundScannerService from providers. The constructor
 * and create only keep the providers. injectMembers calls get() on each one every time it injects,
 * so whether two services share an object is up to each provider's scope. The static injectX
 * methods each assign one field, for callers that already hold the value.
 */
package br.com.oblavo.android.services;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger injector for GuardBackgroundScannerService. The service registers mEventBus in onCreate,
 * so injection has to finish there, before any start command arrives.
 */
public final class GuardBackgroundScannerService_MembersInjector
    implements MembersInjector<GuardBackgroundScannerService> {
  private final Provider<AppPref> mPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<EventBus> mEventBusProvider;

  public GuardBackgroundScannerService_MembersInjector(
      Provider<AppPref> mPrefProvider,
      Provider<FsGuard> fsGuardProvider,
      Provider<EventBus> mEventBusProvider) {
    this.mPrefProvider = mPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<GuardBackgroundScannerService> create(
      Provider<AppPref> mPrefProvider,
      Provider<FsGuard> fsGuardProvider,
      Provider<EventBus> mEventBusProvider) {
    return new GuardBackgroundScannerService_MembersInjector(
        mPrefProvider, fsGuardProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(GuardBackgroundScannerService instance) {
    // Fields are filled in the order mPref, fsGuard, mEventBus, and a get() that throws leaves the
    // later fields unset.
    injectMPref(instance, mPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  public static void injectMPref(GuardBackgroundScannerService instance, AppPref mPref) {
    // Plain field write from the same package, which is why the service's @Inject fields are not
    // private.
    instance.mPref = mPref;
  }

  public static void injectFsGuard(GuardBackgroundScannerService instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMEventBus(GuardBackgroundScannerService instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
