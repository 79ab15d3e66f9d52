/*
 * Fills WhiteListFragment's injectable fields for Dagger: injectMembers asks each of three
 * providers for a value, sets EventBus and AppPref through AbstractFragment's injector, and then
 * writes fsGuard directly.
 */
package br.com.oblavo.ui.safebrowsing;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WhiteListFragment_MembersInjector implements MembersInjector<WhiteListFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public WhiteListFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<FsGuard> fsGuardProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are not queried until
   * injectMembers runs.
   */
  public static MembersInjector<WhiteListFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<FsGuard> fsGuardProvider) {
    return new WhiteListFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(WhiteListFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's fsGuard must stay non-private and visible within
   * this package.
   */
  public static void injectFsGuard(WhiteListFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }
}
