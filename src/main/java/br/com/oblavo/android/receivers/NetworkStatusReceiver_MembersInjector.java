/*
 * Fills the two @Inject fields of a NetworkStatusReceiver from providers: injectMembers asks each
 * provider for a value, fsGuard first and then appPref, and hands each one to a static setter.
 */
package br.com.oblavo.android.receivers;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStatusReceiver_MembersInjector implements MembersInjector<NetworkStatusReceiver> {
  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<AppPref> appPrefProvider;

  public NetworkStatusReceiver_MembersInjector(Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> appPrefProvider) {
    this.fsGuardProvider = fsGuardProvider;
    this.appPrefProvider = appPrefProvider;
  }

  public static MembersInjector<NetworkStatusReceiver> create(Provider<FsGuard> fsGuardProvider,
      Provider<AppPref> appPrefProvider) {
    return new NetworkStatusReceiver_MembersInjector(fsGuardProvider, appPrefProvider);
  }

  @Override
  public void injectMembers(NetworkStatusReceiver instance) {
    // Both providers are called again on every injection, so the providers' own scoping decides
    // whether receivers share instances.
    injectFsGuard(instance, fsGuardProvider.get());
    injectAppPref(instance, appPrefProvider.get());
  }

  /**
   * The static setters write the package-private fields directly, which is why this class must sit
   * in the receiver's package.
   */
  public static void injectFsGuard(NetworkStatusReceiver instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectAppPref(NetworkStatusReceiver instance, AppPref appPref) {
    instance.appPref = appPref;
  }
}
