/*
 * Fills a PromptFragment's injected fields from four providers. injectMembers first sets the event
 * bus and preference fields inherited from AbstractFragment, then the fragment's own preference,
 * analytics and cache fields, using static setters that write the package-private fields directly.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PromptFragment_MembersInjector implements MembersInjector<PromptFragment> {
	private final Provider<EventBus> mEventBusProvider;

	private final Provider<AppPref> mAppPrefProvider;

	private final Provider<AppAnalytics> appAnalyticsProvider;

	private final Provider<ApiCache> apiCacheProvider;

	/**
	 * Only the providers are stored; no dependency is resolved until injectMembers runs.
	 */
	public PromptFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
			Provider<AppPref> mAppPrefProvider, Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
		this.mEventBusProvider = mEventBusProvider;
		this.mAppPrefProvider = mAppPrefProvider;
		this.appAnalyticsProvider = appAnalyticsProvider;
		this.apiCacheProvider = apiCacheProvider;
	}

	public static MembersInjector<PromptFragment> create(
			Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider,
			Provider<AppAnalytics> appAnalyticsProvider, Provider<ApiCache> apiCacheProvider) {
		return new PromptFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, appAnalyticsProvider, apiCacheProvider);
	}

	@Override
	public void injectMembers(PromptFragment instance) {
		// The AppPref provider is queried once for the inherited field and again for mPref, so
		// each field gets whatever that provider returns on its own call.
		AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
		AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
		injectMPref(instance, mAppPrefProvider.get());
		injectAppAnalytics(instance, appAnalyticsProvider.get());
		injectApiCache(instance, apiCacheProvider.get());
	}

	/**
	 * These setters assign fields directly, which requires the injected fields in PromptFragment
	 * to be visible within this package, not private.
	 */
	public static void injectMPref(PromptFragment instance, AppPref mPref) {
		instance.mPref = mPref;
	}

	public static void injectAppAnalytics(PromptFragment instance, AppAnalytics appAnalytics) {
		instance.appAnalytics = appAnalytics;
	}

	public static void injectApiCache(PromptFragment instance, ApiCache apiCache) {
		instance.apiCache = apiCache;
	}
}
