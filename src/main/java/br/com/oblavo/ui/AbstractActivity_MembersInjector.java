/*
 * Copies four dependencies from their providers into the package-private fields of an
 * AbstractActivity. The constructor or create keeps the providers. injectMembers then calls get()
 * on each provider at injection time, so whether a value is new or shared per call depends on that
 * provider's own binding. The static inject methods each assign one field, and the injectors of
 * AbstractActivity subclasses reuse them to fill the inherited fields without repeating the
 * assignments.
 */
package br.com.oblavo.ui;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractActivity_MembersInjector implements MembersInjector<AbstractActivity> {
  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mPrefProvider;

  private final Provider<NpsRules> npsRulesProvider;

  public AbstractActivity_MembersInjector(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider) {
    this.apiCacheProvider = apiCacheProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mPrefProvider = mPrefProvider;
    this.npsRulesProvider = npsRulesProvider;
  }

  public static MembersInjector<AbstractActivity> create(Provider<ApiCache> apiCacheProvider,
      Provider<EventBus> mEventBusProvider, Provider<AppPref> mPrefProvider,
      Provider<NpsRules> npsRulesProvider) {
    return new AbstractActivity_MembersInjector(apiCacheProvider, mEventBusProvider, mPrefProvider, npsRulesProvider);
  }

  @Override
  public void injectMembers(AbstractActivity instance) {
    // Fields are set in a fixed order: cache, event bus, preferences, then the Nps rules. Each
    // get() runs once per injectMembers call.
    injectApiCache(instance, apiCacheProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
    injectMPref(instance, mPrefProvider.get());
    injectNpsRules(instance, npsRulesProvider.get());
  }

  public static void injectApiCache(AbstractActivity instance, ApiCache apiCache) {
    instance.apiCache = apiCache;
  }

  public static void injectMEventBus(AbstractActivity instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectMPref(AbstractActivity instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectNpsRules(AbstractActivity instance, NpsRules npsRules) {
    instance.npsRules = npsRules;
  }
}
