/*
 * Fills every injected field of SettingsActivity from ten providers. injectMembers first sets the
 * fields declared in AbstractActivity through AbstractActivity_MembersInjector, then sets the
 * fields SettingsActivity declares itself. The providers are stored at construction and each get()
 * is called only at injection time. Whether two gets return the same object depends on each
 * provider's scope. The static setters let a single field be assigned on its own.
 */
package br.com.oblavo.ui.settings.activities;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.SignOutPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;

import com.fs.inapp.features.iap.provider.IapProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    /**
     * The first four providers feed the base-class fields, and appPref and npsRules feed
     * SettingsActivity's own fields as well.
     */
    private final Provider<ApiCache> apiCacheProvider;

    private final Provider<EventBus> mEventBusProvider;

    /**
     * Read twice, once for the base mPref and once for mAppPref, so the two fields share one
     * object only if the provider is scoped.
     */
    private final Provider<AppPref> appPrefProvider;

    /**
     * Also read twice: once for the base class's NpsRules injection and once for the npsRules
     * field declared on SettingsActivity.
     */
    private final Provider<NpsRules> npsRulesProvider;

    private final Provider<SignOutPresenter> mPresenterProvider;

    private final Provider<AppAnalytics> mAppAnalyticsProvider;

    private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;

    private final Provider<FsGuard> fsGuardProvider;

    private final Provider<IapProvider> iapProvider;

    private final Provider<FsVpnPresenter> fsVpnPresenterProvider;

    public SettingsActivity_MembersInjector(
            Provider<ApiCache> apiCacheProvider, Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefProvider, Provider<NpsRules> npsRulesProvider, Provider<SignOutPresenter> mPresenterProvider, Provider<AppAnalytics> mAppAnalyticsProvider, Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider, Provider<FsGuard> fsGuardProvider, Provider<IapProvider> iapProvider, Provider<FsVpnPresenter> fsVpnPresenterProvider) {
        this.apiCacheProvider = apiCacheProvider;
        this.mEventBusProvider = mEventBusProvider;
        this.appPrefProvider = appPrefProvider;
        this.npsRulesProvider = npsRulesProvider;
        this.mPresenterProvider = mPresenterProvider;
        this.mAppAnalyticsProvider = mAppAnalyticsProvider;
        this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
        this.fsGuardProvider = fsGuardProvider;
        this.iapProvider = iapProvider;
        this.fsVpnPresenterProvider = fsVpnPresenterProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the same ten providers.
     */
    public static MembersInjector<SettingsActivity> create(
            Provider<ApiCache> apiCacheProvider, Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefProvider, Provider<NpsRules> npsRulesProvider, Provider<SignOutPresenter> mPresenterProvider, Provider<AppAnalytics> mAppAnalyticsProvider, Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider, Provider<FsGuard> fsGuardProvider, Provider<IapProvider> iapProvider, Provider<FsVpnPresenter> fsVpnPresenterProvider) {
        return new SettingsActivity_MembersInjector(apiCacheProvider, mEventBusProvider, appPrefProvider, npsRulesProvider, mPresenterProvider, mAppAnalyticsProvider, mLicenseManagerPresenterProvider, fsGuardProvider, iapProvider, fsVpnPresenterProvider);
    }

    /**
     * Base fields are set before subclass fields, so every field is filled by the time injection
     * returns. Each get() here is a separate provider request.
     */
    @Override
    public void injectMembers(SettingsActivity instance) {
        AbstractActivity_MembersInjector.injectApiCache(instance, apiCacheProvider.get());
        AbstractActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
        AbstractActivity_MembersInjector.injectMPref(instance, appPrefProvider.get());
        AbstractActivity_MembersInjector.injectNpsRules(instance, npsRulesProvider.get());
        injectMPresenter(instance, mPresenterProvider.get());
        injectMAppPref(instance, appPrefProvider.get());
        injectMAppAnalytics(instance, mAppAnalyticsProvider.get());
        injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
        injectFsGuard(instance, fsGuardProvider.get());
        injectIapProvider(instance, iapProvider.get());
        // Sets the npsRules field declared in SettingsActivity, which is a separate assignment
        // from the base-class call earlier in this method.
        injectNpsRules(instance, npsRulesProvider.get());
        injectFsVpnPresenter(instance, fsVpnPresenterProvider.get());
    }

    /**
     * Each setter writes one field of the activity directly, which works only because those fields
     * are not private.
     */
    public static void injectMPresenter(SettingsActivity instance, SignOutPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMAppPref(SettingsActivity instance, AppPref mAppPref) {
        instance.mAppPref = mAppPref;
    }

    public static void injectMAppAnalytics(SettingsActivity instance, AppAnalytics mAppAnalytics) {
        instance.mAppAnalytics = mAppAnalytics;
    }

    public static void injectMLicenseManagerPresenter(SettingsActivity instance, LicenseManagerPresenter mLicenseManagerPresenter) {
        instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
    }

    public static void injectFsGuard(SettingsActivity instance, FsGuard fsGuard) {
        instance.fsGuard = fsGuard;
    }

    public static void injectIapProvider(SettingsActivity instance, IapProvider iapProvider) {
        instance.iapProvider = iapProvider;
    }

    public static void injectNpsRules(SettingsActivity instance, NpsRules npsRules) {
        instance.npsRules = npsRules;
    }

    public static void injectFsVpnPresenter(SettingsActivity instance, FsVpnPresenter fsVpnPresenter) {
        instance.fsVpnPresenter = fsVpnPresenter;
    }
}
