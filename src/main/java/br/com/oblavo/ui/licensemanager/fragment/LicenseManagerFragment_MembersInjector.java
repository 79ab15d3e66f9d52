/*
 * Injects a LicenseManagerFragment's dependencies. The constructor stores four providers, and
 * injectMembers takes one instance from each and writes it into the fragment, filling the
 * base-class fields first. The static inject methods assign the fragment's fields directly, so
 * those fields must not be private. The fragment triggers this injection through its Dagger
 * component in onViewCreated.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LicenseManagerFragment_MembersInjector implements MembersInjector<LicenseManagerFragment> {
    private final Provider<EventBus> mEventBusProvider;
    /**
     * One provider serves both the base-class preference field and the fragment's mPref.
     */
    private final Provider<AppPref> mAppPrefAndMPrefProvider;
    private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;
    private final Provider<ApiCache> apiCacheProvider;

    public LicenseManagerFragment_MembersInjector(
            Provider<EventBus> mEventBusProvider,
            Provider<AppPref> mAppPrefAndMPrefProvider,
            Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
            Provider<ApiCache> apiCacheProvider) {
        this.mEventBusProvider = mEventBusProvider;
        this.mAppPrefAndMPrefProvider = mAppPrefAndMPrefProvider;
        this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
        this.apiCacheProvider = apiCacheProvider;
    }

    /**
     * Static factory that just passes the providers to the constructor.
     */
    public static MembersInjector<LicenseManagerFragment> create(
            Provider<EventBus> mEventBusProvider,
            Provider<AppPref> mAppPrefAndMPrefProvider,
            Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
            Provider<ApiCache> apiCacheProvider) {
        return new LicenseManagerFragment_MembersInjector(
                mEventBusProvider,
                mAppPrefAndMPrefProvider,
                mLicenseManagerPresenterProvider,
                apiCacheProvider);
    }

    @Override
    public void injectMembers(LicenseManagerFragment instance) {
        // AbstractFragment fields are filled before this class's own fields.
        AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
        AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefAndMPrefProvider.get());
        // get() is called a second time, so mPref and the base field hold the same instance only
        // if the provider returns the same one on each call.
        injectMPref(instance, mAppPrefAndMPrefProvider.get());
        injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
        injectApiCache(instance, apiCacheProvider.get());
    }

    public static void injectMPref(LicenseManagerFragment instance, AppPref mPref) {
        instance.mPref = mPref;
    }

    public static void injectMLicenseManagerPresenter(
            LicenseManagerFragment instance, LicenseManagerPresenter mLicenseManagerPresenter) {
        instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
    }

    public static void injectApiCache(LicenseManagerFragment instance, ApiCache apiCache) {
        instance.apiCache = apiCache;
    }
}
