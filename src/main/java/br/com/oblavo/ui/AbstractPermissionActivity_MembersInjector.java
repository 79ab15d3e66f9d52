/*
 * Fills the four AbstractActivity fields of an AbstractPermissionActivity, which declares no
 * injected fields of its own. The providers are kept at construction. injectMembers asks each
 * provider for a value once per call and hands it to AbstractActivity_MembersInjector's static
 * setters, in the order cache, event bus, preferences, Nps rules. Because the assignment lives in
 * those shared setters, a change to the base class fields must be matched both there and in this
 * class's provider list.
 */
package br.com.oblavo.ui;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractPermissionActivity_MembersInjector implements MembersInjector<AbstractPermissionActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  public AbstractPermissionActivity_MembersInjector(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mPrefProvider = mPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
  }

  public static MembersInjector<AbstractPermissionActivity> create(
      Provider<ApiCache> apiCacheProvider, Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mPrefProvider, Provider<NpsRules> npsRulesProvider) {
    return new AbstractPermissionActivity_MembersInjector(apiCacheProvider, mEventBusProvider, mPrefProvider, npsRulesProvider);
  }

  @Override
  public void injectMembers(AbstractPermissionActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
    AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(instance, mPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
  }
}
