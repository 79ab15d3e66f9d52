/*
 * Sets an AboutFragment's injected fields from three providers. The base fragment's event bus and
 * preference fields are set first through its own injector, then the fragment's fsGuard and
 * appPref. The AppPref provider feeds both the inherited field and the fragment's own field.
 */
package br.com.oblavo.ui.settings.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public AboutFragment_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<AboutFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<FsGuard> fsGuardProvider) {
    return new AboutFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Fields inherited from AbstractFragment are set through that class's injector helpers.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    // get() is called a second time here, so whether both preference fields share one instance
    // depends on the provider's scope.
    injectAppPref(instance, mAppPrefProvider.get());
  }

  /**
   * These static setters let a caller set a single field directly, without going through a
   * provider.
   */
  public static void injectFsGuard(AboutFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectAppPref(AboutFragment instance, AppPref appPref) {
    instance.appPref = appPref;
  }
}
