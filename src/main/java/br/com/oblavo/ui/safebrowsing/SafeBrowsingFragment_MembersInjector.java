/*
 * Fills SafeBrowsingFragment's injectable fields for Dagger. Each injectMembers call asks each of
 * four providers for a value, sets the EventBus and AppPref fields through AbstractFragment's
 * injector, and then writes the fragment's own BrowserInfoLoader and FsGuard fields directly.
 */
package br.com.oblavo.ui.safebrowsing;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SafeBrowsingFragment_MembersInjector implements MembersInjector<SafeBrowsingFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<BrowserInfoLoader> mBrowserInfoLoaderProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public SafeBrowsingFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<BrowserInfoLoader> mBrowserInfoLoaderProvider, Provider<FsGuard> fsGuardProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.mBrowserInfoLoaderProvider = mBrowserInfoLoaderProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  /**
   * Static factory equivalent to the constructor; it only stores the providers, and get() is not
   * called until injectMembers runs.
   */
  public static MembersInjector<SafeBrowsingFragment> create(
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
      Provider<BrowserInfoLoader> mBrowserInfoLoaderProvider, Provider<FsGuard> fsGuardProvider) {
    return new SafeBrowsingFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, mBrowserInfoLoaderProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(SafeBrowsingFragment instance) {
    // Superclass fields are set first, then this class's own fields.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectMBrowserInfoLoader(instance, mBrowserInfoLoaderProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
  }

  public static void injectMBrowserInfoLoader(SafeBrowsingFragment instance,
      BrowserInfoLoader mBrowserInfoLoader) {
    instance.mBrowserInfoLoader = mBrowserInfoLoader;
  }

  public static void injectFsGuard(SafeBrowsingFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }
}
