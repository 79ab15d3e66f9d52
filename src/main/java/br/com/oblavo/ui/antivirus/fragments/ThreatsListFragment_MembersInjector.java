/*
 * Dagger member injector that fills ThreatsListFragment's inherited EventBus and AppPref fields.
 * It reads each provider and hands the value to the static setters of
 * AbstractFragment_MembersInjector, so the fields live in the base class and are set there.
 */
package br.com.oblavo.ui.antivirus.fragments;

import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ThreatsListFragment_MembersInjector implements MembersInjector<ThreatsListFragment> {
    private final Provider<EventBus> mEventBusProvider;

    private final Provider<AppPref> mAppPrefProvider;

    public ThreatsListFragment_MembersInjector(
            Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider) {
        this.mEventBusProvider = mEventBusProvider;
        this.mAppPrefProvider = mAppPrefProvider;
    }

    public static MembersInjector<ThreatsListFragment> create(
            Provider<EventBus> mEventBusProvider, Provider<AppPref> mAppPrefProvider) {
        return new ThreatsListFragment_MembersInjector(mEventBusProvider, mAppPrefProvider);
    }

    /**
     * Each call asks the providers again. Whether a shared or a new object comes back depends on
     * how the providers are scoped.
     */
    @Override
    public void injectMembers(ThreatsListFragment instance) {
        AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
        AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    }
}
