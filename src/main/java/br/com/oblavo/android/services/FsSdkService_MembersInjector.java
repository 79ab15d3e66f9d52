/*
 * Fills FsSdkService's fsGuard and mPref fields: injectMembers takes one value from each provider,
 * fsGuard first, and passes it to a static setter that writes the package-private field.
 */
package br.com.oblavo.android.services;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsSdkService_MembersInjector implements MembersInjector<FsSdkService> {
  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<AppPref> mPrefProvider;

  public FsSdkService_MembersInjector(Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> mPrefProvider) {
    this.fsGuardProvider = fsGuardProvider;
    this.mPrefProvider = mPrefProvider;
  }

  public static MembersInjector<FsSdkService> create(Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> mPrefProvider) {
    return new FsSdkService_MembersInjector(fsGuardProvider, mPrefProvider);
  }

  @Override
  public void injectMembers(FsSdkService instance) {
    // Both providers are called anew on each injection, so their scoping decides whether the
    // service shares instances with other injected classes.
    injectFsGuard(instance, fsGuardProvider.get());
    injectMPref(instance, mPrefProvider.get());
  }

  public static void injectFsGuard(FsSdkService instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPref(FsSdkService instance, AppPref mPref) {
    instance.mPref = mPref;
  }
}
