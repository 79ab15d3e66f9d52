/*
 * Dagger members injector that fills the four dependencies LicenseManagerActivity inherits from
 * AbstractActivity. Each injectMembers call asks every Provider for a value and passes it to the
 * matching static setter in AbstractActivity_MembersInjector.
 */
package br.com.oblavo.ui.licensemanager.activity;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LicenseManagerActivity_MembersInjector
        implements MembersInjector<LicenseManagerActivity> {

    private final Provider<ApiCache> apiCacheProvider;

    private final Provider<EventBus> mEventBusProvider;

    private final Provider<AppPref> mPrefProvider;

    private final Provider<NpsRules> npsRulesProvider;

    /**
     * The event bus provider is stored in mEventBusProvider, and the argument order must match
     * create.
     */
    public LicenseManagerActivity_MembersInjector(
            Provider<ApiCache> apiCacheProvider,
            Provider<EventBus> eventBusProvider,
            Provider<AppPref> mPrefProvider,
            Provider<NpsRules> npsRulesProvider) {

        this.apiCacheProvider = apiCacheProvider;
        this.mEventBusProvider = eventBusProvider;
        this.mPrefProvider = mPrefProvider;
        this.npsRulesProvider = npsRulesProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<LicenseManagerActivity> create(
            Provider<ApiCache> apiCacheProvider,
            Provider<EventBus> eventBusProvider,
            Provider<AppPref> mPrefProvider,
            Provider<NpsRules> npsRulesProvider) {

        return new LicenseManagerActivity_MembersInjector(apiCacheProvider, eventBusProvider,
                mPrefProvider,
                npsRulesProvider);
    }

    @Override public void injectMembers(final LicenseManagerActivity instance) {

        // Providers are read at injection time rather than at construction, so each call gets
        // whatever instance the provider supplies then.
        AbstractActivity_MembersInjector.injectApiCache(instance, this.apiCacheProvider.get());
        AbstractActivity_MembersInjector.injectMEventBus(instance, this.mEventBusProvider.get());
        AbstractActivity_MembersInjector.injectMPref(instance, this.mPrefProvider.get());
        AbstractActivity_MembersInjector.injectNpsRules(instance, this.npsRulesProvider.get());
    }
}
