/*
 * Fills a BlockCategoryFragment's injected fields from three providers: the event bus and
 * preferences declared on AbstractFragment, then FsGuard declared on the fragment. The constructor
 * and create only store the providers. Nothing is fetched until injectMembers runs, and each run
 * calls get once on every provider.
 */
package br.com.oblavo.ui.safebrowsing;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BlockCategoryFragment_MembersInjector implements MembersInjector<BlockCategoryFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public BlockCategoryFragment_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<BlockCategoryFragment> create(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new BlockCategoryFragment_MembersInjector(
        mEventBusProvider, mAppPrefProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(BlockCategoryFragment instance) {
    // Parent-class fields are set through AbstractFragment's injector before the fragment's own
    // field.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
  }

  /**
   * The field is written directly, so fsGuard must be visible within this package.
   */
  public static void injectFsGuard(BlockCategoryFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }
}
