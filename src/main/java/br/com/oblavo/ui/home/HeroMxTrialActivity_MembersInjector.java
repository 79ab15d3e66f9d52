package br.com.oblavo.ui.home;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects HeroMxTrialActivity: the base-activity fields through AbstractActivity's injector, then
 * its own AppPref.
 */
public final class HeroMxTrialActivity_MembersInjector implements MembersInjector<HeroMxTrialActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  public HeroMxTrialActivity_MembersInjector(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
      Provider<NpsRules> npsRulesProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
  }

  public static MembersInjector<HeroMxTrialActivity> create(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
      Provider<NpsRules> npsRulesProvider) {
    return new HeroMxTrialActivity_MembersInjector(apiCacheProvider, mEventBusProvider,
        mAppPrefProvider, npsRulesProvider);
  }

  @Override
  public void injectMembers(HeroMxTrialActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, mAppPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
    injectMAppPref(instance, mAppPrefProvider.get());
  }

  public static void injectMAppPref(HeroMxTrialActivity instance, AppPref mAppPref) {
    instance.mAppPref = mAppPref;
  }
}
