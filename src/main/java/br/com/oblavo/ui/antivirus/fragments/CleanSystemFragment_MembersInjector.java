/*
 * Fills CleanSystemFragment's injected fields from Dagger providers. injectMembers first sets the
 * two AbstractFragment fields, the event bus and AppPref, through that class's injector, then sets
 * fsGuard and bus here. One provider feeds both the base-class bus and this class's bus field, and
 * get is called once for each. The static inject methods write the package-visible fields
 * directly, which is why those fields are not private.
 */
package br.com.oblavo.ui.antivirus.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CleanSystemFragment_MembersInjector implements MembersInjector<CleanSystemFragment> {
  private final Provider<EventBus> busAndMEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public CleanSystemFragment_MembersInjector(
      Provider<EventBus> busAndMEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.busAndMEventBusProvider = busAndMEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<CleanSystemFragment> create(
      Provider<EventBus> busAndMEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new CleanSystemFragment_MembersInjector(busAndMEventBusProvider, mAppPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(CleanSystemFragment instance) {
    // Base-class fields are set before this class's own, in the order listed.
    AbstractFragment_MembersInjector.injectMEventBus(instance, busAndMEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    injectBus(instance, busAndMEventBusProvider.get());
  }

  public static void injectFsGuard(CleanSystemFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectBus(CleanSystemFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
