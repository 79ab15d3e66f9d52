/*
 * Fills the injectable fields of a HeroMxTrialActivity from five providers. injectMembers first
 * sets the four fields declared in AbstractActivity through that class's static injectors, then
 * the activity's own mAppPref. Each value is read from its provider at the moment of injection.
 * The constructor and create only store the providers for that later call.
 */
package br.com.oblavo.ui.home;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger injector for HeroMxTrialActivity: the AbstractActivity fields, then its own AppPref.
 */
public final class HeroMxTrialActivity_MembersInjector implements MembersInjector<HeroMxTrialActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  /**
   * A second AppPref provider, separate from mPrefProvider. Each field gets whatever its own
   * provider returns, so whether the two hold one instance depends on the providers passed in.
   */
  private final Provider<AppPref> mAppPrefProvider;

  public HeroMxTrialActivity_MembersInjector(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<AppPref> mAppPrefProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mPrefProvider = mPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
    this.mAppPrefProvider = mAppPrefProvider;
  }

  public static MembersInjector<HeroMxTrialActivity> create(
      Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider,
      Provider<AppPref> mAppPrefProvider) {
    return new HeroMxTrialActivity_MembersInjector(
        apiCacheProvider, mEventBusProvider, mPrefProvider, npsRulesProvider, mAppPrefProvider);
  }

  @Override
  public void injectMembers(HeroMxTrialActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, mPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    // get() is called on every provider for each activity injected, so an unscoped provider yields
    // a new object per activity.
    injectMAppPref(instance, mAppPrefProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this injector lives in the
   * activity's package.
   */
  public static void injectMAppPref(HeroMxTrialActivity instance, AppPref mAppPref) {
    instance.mAppPref = mAppPref;
  }
}
