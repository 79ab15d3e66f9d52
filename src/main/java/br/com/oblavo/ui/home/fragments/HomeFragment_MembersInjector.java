/*
 * Fills HomeFragment's injected fields from three providers. injectMembers first sets the fields
 * inherited from AbstractFragment through that class's injector, then the fragment's own fsGuard,
 * mPref and mFsEventBus. get() is called once for each field, so the inherited and the own
 * preference and event bus fields receive separate results. Whether those results are the same
 * object depends on how each provider is scoped. The static inject methods let each field be set
 * on its own.
 */
package br.com.oblavo.ui.home.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public HomeFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.eventBusProvider = eventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  /**
   * Static factory equivalent to the constructor; it stores the providers without calling them.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<AppPref> appPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new HomeFragment_MembersInjector(eventBusProvider, appPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, eventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, appPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    // appPrefProvider and eventBusProvider are queried a second time here instead of reusing the
    // values passed to the inherited fields.
    injectMPref(instance, appPrefProvider.get());
    injectMFsEventBus(instance, eventBusProvider.get());
  }

  public static void injectFsGuard(HomeFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPref(HomeFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMFsEventBus(HomeFragment instance, EventBus mFsEventBus) {
    instance.mFsEventBus = mFsEventBus;
  }
}
