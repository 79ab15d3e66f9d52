/*
 * Fills ThreatInfoFragment's injected fields from Dagger providers. injectMembers sets
 * AbstractFragment's event bus and AppPref through that class's injector, then sets fsGuard.
 * Unlike CleanSystemFragment, this fragment has no bus field of its own, so the event bus provider
 * is called once. injectFsGuard writes the package-visible field directly.
 */
package br.com.oblavo.ui.antivirus.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ThreatInfoFragment_MembersInjector implements MembersInjector<ThreatInfoFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public ThreatInfoFragment_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<ThreatInfoFragment> create(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new ThreatInfoFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(ThreatInfoFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    // fsGuard is set last, after the base-class fields.
    injectFsGuard(instance, fsGuardProvider.get());
  }

  public static void injectFsGuard(ThreatInfoFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }
}
