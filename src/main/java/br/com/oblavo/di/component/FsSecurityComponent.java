/*
 * Declares the application-wide @Singleton component assembled from AppModule, RestModule,
 * AnalyticsModule, FsGuardModule and FsNpsModule. Its provision methods are what dependent
 * components can read: the tutorial and scanner components call several of them and reject any
 * null result. The inject methods fill the members of the base activity, base fragment, a receiver
 * and four services.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.OblaVo;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.android.receivers.NetworkStatusReceiver;
import br.com.oblavo.android.services.FsPushNotificationService;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.android.services.GuardBackgroundScannerService;
import br.com.oblavo.android.services.VirusSuspicionDetectorService;
import br.com.oblavo.di.modules.AnalyticsModule;
import br.com.oblavo.di.modules.AppModule;
import br.com.oblavo.di.modules.FsGuardModule;
import br.com.oblavo.di.modules.FsNpsModule;
import br.com.oblavo.di.modules.RestModule;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.AbstractFragment;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;

import org.greenrobot.eventbus.EventBus;

/**
 * Root component of the application: exposes the app-wide objects to the dependent components
 * and injects the app's base activity, fragment, receiver and services.
 */
@Singleton
@Component(modules = {AppModule.class, RestModule.class, AnalyticsModule.class, FsGuardModule.class,
        FsNpsModule.class})
public interface FsSecurityComponent {

    // The scanner component calls these provision methods by these exact names, including
    // providesNpsRules and providedAppAnalytics, so renaming one means changing those calls too.
    Context provideContext();

    OblaVo provideApplication();

    AppPref provideAppPref();

    EventBus provideEventBus();

    NpsRules providesNpsRules();

    // Each API is exposed only under its @Named qualifier, so a binding must carry the same
    // string; an unqualified request for the type would not match it.
    @Named("api:aggregador")
    AgregadorApi provideFsApi();

    @Named("api:license")
    LicenseApi provideLicenceManagerApi();

    @Named("api:subscription")
    SubscriptionApi provideSubscriptionApi();

    AppAnalytics providedAppAnalytics();

    FsGuard provideFsGuard();

    ApiCache provideApiCache();

    void inject(NetworkStatusReceiver networkStatusReceiver);

    // Dagger fills only the members of the declared parameter type, so inject(AbstractActivity)
    // sets AbstractActivity's fields; subclass members such as VirusScannerActivity's are set by
    // the scanner component.
    void inject(AbstractActivity abstractActivity);

    void inject(AbstractFragment abstractFragment);

    void inject(VirusSuspicionDetectorService service);

    void inject(FsPushNotificationService fsPushNotificationService);

    void inject(FsSdkService fsSdkService);

    void inject(GuardBackgroundScannerService guardBackgroundScannerService);
}
