/*
 * Fills a SafeBrowsingActivity's injected fields from five providers. Four fields are declared on
 * AbstractActivity and set through that class's injector, and the fifth is the activity's own
 * FsGuard. The constructor and create only store the providers. injectMembers fetches one instance
 * from each provider per call, in constructor order.
 */
package br.com.oblavo.ui.safebrowsing;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SafeBrowsingActivity_MembersInjector implements MembersInjector<SafeBrowsingActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  private final Provider<FsGuard> fsGuardProvider;

  public SafeBrowsingActivity_MembersInjector(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<FsGuard> fsGuardProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mPrefProvider = mPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
    this.fsGuardProvider = fsGuardProvider;
  }

  public static MembersInjector<SafeBrowsingActivity> create(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<FsGuard> fsGuardProvider) {
    return new SafeBrowsingActivity_MembersInjector(
        apiCacheProvider, mEventBusProvider, mPrefProvider, npsRulesProvider, fsGuardProvider);
  }

  @Override
  public void injectMembers(SafeBrowsingActivity instance) {
    // Parent-class fields are filled first, then fsGuard, so every field is set once injection
    // returns in onCreate, before onResume reads fsGuard.
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, mPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
  }

  /**
   * The field is written directly, so fsGuard in the activity must not be private.
   */
  public static void injectFsGuard(SafeBrowsingActivity instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }
}
