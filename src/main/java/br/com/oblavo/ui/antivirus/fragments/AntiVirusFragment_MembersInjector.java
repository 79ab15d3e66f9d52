/*
 * Dagger members injector for AntiVirusFragment. It holds providers for the event bus, preferences
 * and FsGuard. injectMembers first fills the base class fields through
 * AbstractFragment_MembersInjector, then this fragment's own fsGuard, mPref and mFsEventBus.
 */
package br.com.oblavo.ui.antivirus.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AntiVirusFragment_MembersInjector
    implements MembersInjector<AntiVirusFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  /**
   * Keeps the three providers; nothing is fetched until injectMembers runs.
   */
  public AntiVirusFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.eventBusProvider = eventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<AntiVirusFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new AntiVirusFragment_MembersInjector(eventBusProvider, appPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(AntiVirusFragment instance) {
    // Every field gets its own get() call, so whether the base and subclass fields share one
    // instance depends on each provider's scoping.
    AbstractFragment_MembersInjector.injectMEventBus(instance, eventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, appPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    injectMPref(instance, appPrefProvider.get());
    injectMFsEventBus(instance, eventBusProvider.get());
  }

  public static void injectFsGuard(AntiVirusFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPref(AntiVirusFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMFsEventBus(AntiVirusFragment instance, EventBus mFsEventBus) {
    instance.mFsEventBus = mFsEventBus;
  }
}
