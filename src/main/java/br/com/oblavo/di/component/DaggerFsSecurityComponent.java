/*
 * Builds the app's object graph with Dagger. The Builder collects five modules, and the private
 * constructor runs initialize, which turns each module factory into a Provider field. The public
 * accessors and the inject overloads then read from those fields. Most providers are wrapped in
 * DoubleCheck, so one instance is created on first use and shared by every caller and injection
 * target; for example, the same AppPref goes to activities, fragments, services and the network
 * receiver. NpsRules and ApiCache are instead produced again on every request.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.callbacks.GuardStateOrchestrator;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.OblaVo;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.android.push.RtpNotificationCenter;
import br.com.oblavo.android.push.WifiSecurityNotificationCenter;
import br.com.oblavo.android.receivers.NetworkStatusReceiver;
import br.com.oblavo.android.receivers.NetworkStatusReceiver_MembersInjector;
import br.com.oblavo.android.services.FsPushNotificationService;
import br.com.oblavo.android.services.FsPushNotificationService_MembersInjector;
import br.com.oblavo.android.services.FsSdkService;
import br.com.oblavo.android.services.FsSdkService_MembersInjector;
import br.com.oblavo.android.services.GuardBackgroundScannerService;
import br.com.oblavo.android.services.GuardBackgroundScannerService_MembersInjector;
import br.com.oblavo.android.services.VirusSuspicionDetectorService;
import br.com.oblavo.android.services.VirusSuspicionDetectorService_MembersInjector;
import br.com.oblavo.di.modules.AnalyticsModule;
import br.com.oblavo.di.modules.AnalyticsModule_ProvidedAppAnalyticsFactory;
import br.com.oblavo.di.modules.AnalyticsModule_ProvidesFsAnalyticsFactory;
import br.com.oblavo.di.modules.AppModule;
import br.com.oblavo.di.modules.AppModule_ProvideAppPrefFactory;
import br.com.oblavo.di.modules.AppModule_ProvideApplicationFactory;
import br.com.oblavo.di.modules.AppModule_ProvideContextFactory;
import br.com.oblavo.di.modules.AppModule_ProvideEventBusFactory;
import br.com.oblavo.di.modules.AppModule_ProvidesApiCacheFactory;
import br.com.oblavo.di.modules.FsGuardModule;
import br.com.oblavo.di.modules.FsGuardModule_GetApiKeyFactory;
import br.com.oblavo.di.modules.FsGuardModule_ProvidesFsGuardFactory;
import br.com.oblavo.di.modules.FsGuardModule_ProvidesGuardOrchestratorFactory;
import br.com.oblavo.di.modules.FsGuardModule_ProvidesNotificationFactory;
import br.com.oblavo.di.modules.FsGuardModule_ProvidesWebFilterFactory;
import br.com.oblavo.di.modules.FsGuardModule_ProvidesWifiNotificationFactory;
import br.com.oblavo.di.modules.FsNpsModule;
import br.com.oblavo.di.modules.FsNpsModule_ProvidesNpsRulesFactory;
import br.com.oblavo.di.modules.RestModule;
import br.com.oblavo.di.modules.RestModule_ProvideFsApiFactory;
import br.com.oblavo.di.modules.RestModule_ProvideIsLoggerEnabledFactory;
import br.com.oblavo.di.modules.RestModule_ProvideLicenceManagerApiFactory;
import br.com.oblavo.di.modules.RestModule_ProvideProtectedOkHttpClientFactory;
import br.com.oblavo.di.modules.RestModule_ProvideSubscriptionApiFactory;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements FsSecurityComponent; instances come only from Builder.build, because the constructor
 * is private.
 */
public final class DaggerFsSecurityComponent implements FsSecurityComponent {
  /**
   * Kept for provideApiCache and injectAbstractActivity, which call the module directly on each
   * request instead of going through a cached provider.
   */
  private AppModule appModule;

  /**
   * Read only by providesNpsRules at call time; build guarantees it is non-null by falling back to
   * a default FsNpsModule.
   */
  private FsNpsModule fsNpsModule;

  private Provider<Context> provideContextProvider;

  private Provider<OblaVo> provideApplicationProvider;

  private Provider<AppPref> provideAppPrefProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<Boolean> provideIsLoggerEnabledProvider;

  private Provider<OkHttpClient> provideProtectedOkHttpClientProvider;

  private Provider<AgregadorApi> provideFsApiProvider;

  private Provider<LicenseApi> provideLicenceManagerApiProvider;

  private Provider<SubscriptionApi> provideSubscriptionApiProvider;

  /**
   * Held as a plain factory without DoubleCheck, so each get() asks the module again; in practice
   * it is read when the shared AppAnalytics is first created.
   */
  private AnalyticsModule_ProvidesFsAnalyticsFactory providesFsAnalyticsProvider;

  private Provider<AppAnalytics> providedAppAnalyticsProvider;

  /**
   * Not cached, like providesWebFilterProvider; both feed only the FsGuard factory, so they are
   * consulted when that single FsGuard is first built.
   */
  private FsGuardModule_GetApiKeyFactory getApiKeyProvider;

  private FsGuardModule_ProvidesWebFilterFactory providesWebFilterProvider;

  private Provider<RtpNotificationCenter> providesNotificationProvider;

  private Provider<WifiSecurityNotificationCenter> providesWifiNotificationProvider;

  private Provider<GuardStateOrchestrator> providesGuardOrchestratorProvider;

  private Provider<FsGuard> providesFsGuardProvider;

  /**
   * Private so that every instance has passed the module checks in Builder.build.
   */
  private DaggerFsSecurityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before any later factory that takes it as an argument,
   * because the factory keeps the reference it is given at creation; moving a line above its
   * dependency would hand that factory a null provider. Example chain: Context, then AppPref, then
   * the logger flag, then the OkHttpClient, then the two APIs built on that client.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get() create the value and every later get() return that same
    // object, also across threads.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideAppPrefProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppPrefFactory.create(builder.appModule, provideContextProvider));

    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));

    // Stored as the module itself, not as a provider, because NpsRules is built per call in
    // providesNpsRules.
    this.fsNpsModule = builder.fsNpsModule;

    // The logger flag is derived from the shared AppPref, so AppPref must already be assigned.
    this.provideIsLoggerEnabledProvider =
        DoubleCheck.provider(
            RestModule_ProvideIsLoggerEnabledFactory.create(
                builder.restModule, provideAppPrefProvider));

    this.provideProtectedOkHttpClientProvider =
        DoubleCheck.provider(
            RestModule_ProvideProtectedOkHttpClientFactory.create(
                builder.restModule, provideIsLoggerEnabledProvider));

    // This API and the licence API below share the one cached OkHttpClient; the subscription API
    // factory takes only the module and no client provider.
    this.provideFsApiProvider =
        DoubleCheck.provider(
            RestModule_ProvideFsApiFactory.create(
                builder.restModule, provideProtectedOkHttpClientProvider));

    this.provideLicenceManagerApiProvider =
        DoubleCheck.provider(
            RestModule_ProvideLicenceManagerApiFactory.create(
                builder.restModule, provideProtectedOkHttpClientProvider));

    this.provideSubscriptionApiProvider =
        DoubleCheck.provider(
            RestModule_ProvideSubscriptionApiFactory.create(builder.restModule));

    this.providesFsAnalyticsProvider =
        AnalyticsModule_ProvidesFsAnalyticsFactory.create(builder.analyticsModule);

    this.providedAppAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvidedAppAnalyticsFactory.create(
                builder.analyticsModule, providesFsAnalyticsProvider));

    this.getApiKeyProvider = FsGuardModule_GetApiKeyFactory.create(builder.fsGuardModule);

    this.providesWebFilterProvider =
        FsGuardModule_ProvidesWebFilterFactory.create(
            builder.fsGuardModule, provideContextProvider);

    this.providesNotificationProvider =
        DoubleCheck.provider(
            FsGuardModule_ProvidesNotificationFactory.create(
                builder.fsGuardModule, provideContextProvider));

    this.providesWifiNotificationProvider =
        DoubleCheck.provider(
            FsGuardModule_ProvidesWifiNotificationFactory.create(
                builder.fsGuardModule, provideContextProvider));

    // The orchestrator depends on context, event bus, both notification centers and AppPref, so
    // all five must be assigned above it.
    this.providesGuardOrchestratorProvider =
        DoubleCheck.provider(
            FsGuardModule_ProvidesGuardOrchestratorFactory.create(
                builder.fsGuardModule,
                provideContextProvider,
                provideEventBusProvider,
                providesNotificationProvider,
                providesWifiNotificationProvider,
                provideAppPrefProvider));

    // Comes last among the providers because it depends on the application, API key, context, web
    // filter and orchestrator providers, all set above.
    this.providesFsGuardProvider =
        DoubleCheck.provider(
            FsGuardModule_ProvidesFsGuardFactory.create(
                builder.fsGuardModule,
                provideApplicationProvider,
                getApiKeyProvider,
                provideContextProvider,
                providesWebFilterProvider,
                providesGuardOrchestratorProvider));

    // Read only at call time by provideApiCache and injectAbstractActivity, so assigning it after
    // the providers affects none of them.
    this.appModule = builder.appModule;
  }

  @Override
  public Context provideContext() {
    // Returns the one shared Context; every cached binding that needs a Context was built with
    // this same object.
    return provideContextProvider.get();
  }

  @Override
  public OblaVo provideApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public AppPref provideAppPref() {
    return provideAppPrefProvider.get();
  }

  @Override
  public EventBus provideEventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public NpsRules providesNpsRules() {
    // Not cached: each call runs the module method again with the shared Context, so NpsRules is
    // created per request unless the module itself reuses one.
    return FsNpsModule_ProvidesNpsRulesFactory.proxyProvidesNpsRules(
        fsNpsModule, provideContextProvider.get());
  }

  @Override
  public AgregadorApi provideFsApi() {
    return provideFsApiProvider.get();
  }

  @Override
  public LicenseApi provideLicenceManagerApi() {
    return provideLicenceManagerApiProvider.get();
  }

  @Override
  public SubscriptionApi provideSubscriptionApi() {
    return provideSubscriptionApiProvider.get();
  }

  @Override
  public AppAnalytics providedAppAnalytics() {
    return providedAppAnalyticsProvider.get();
  }

  @Override
  public FsGuard provideFsGuard() {
    return providesFsGuardProvider.get();
  }

  @Override
  public ApiCache provideApiCache() {
    // Also not cached: each call goes straight to the module through the factory's static helper.
    return AppModule_ProvidesApiCacheFactory.proxyProvidesApiCache(appModule);
  }

  /**
   * Each inject overload delegates to a private helper that sets fields on the given object and
   * returns it; that return value is ignored here.
   */
  @Override
  public void inject(NetworkStatusReceiver networkStatusReceiver) {
    injectNetworkStatusReceiver(networkStatusReceiver);
  }

  @Override
  public void inject(AbstractActivity abstractActivity) {
    injectAbstractActivity(abstractActivity);
  }

  @Override
  public void inject(AbstractFragment abstractFragment) {
    injectAbstractFragment(abstractFragment);
  }

  @Override
  public void inject(VirusSuspicionDetectorService service) {
    injectVirusSuspicionDetectorService(service);
  }

  @Override
  public void inject(FsPushNotificationService fsPushNotificationService) {
    injectFsPushNotificationService(fsPushNotificationService);
  }

  @Override
  public void inject(FsSdkService fsSdkService) {
    injectFsSdkService(fsSdkService);
  }

  @Override
  public void inject(GuardBackgroundScannerService guardBackgroundScannerService) {
    injectGuardBackgroundScannerService(guardBackgroundScannerService);
  }

  /**
   * Fills the receiver's FsGuard and AppPref from the shared providers; if nothing has requested
   * FsGuard yet, this call builds its whole dependency chain.
   */
  private NetworkStatusReceiver injectNetworkStatusReceiver(
      NetworkStatusReceiver networkStatusReceiver) {
    NetworkStatusReceiver_MembersInjector.injectFsGuard(
        networkStatusReceiver, providesFsGuardProvider.get());
    NetworkStatusReceiver_MembersInjector.injectAppPref(
        networkStatusReceiver, provideAppPrefProvider.get());
    return networkStatusReceiver;
  }

  /**
   * ApiCache and NpsRules come from fresh module calls for every activity, while EventBus and
   * AppPref are the shared instances.
   */
  private AbstractActivity injectAbstractActivity(AbstractActivity abstractActivity) {
    AbstractActivity_MembersInjector.injectApiCache(
        abstractActivity, AppModule_ProvidesApiCacheFactory.proxyProvidesApiCache(appModule));
    AbstractActivity_MembersInjector.injectMEventBus(abstractActivity, provideEventBusProvider.get());
    AbstractActivity_MembersInjector.injectMPref(abstractActivity, provideAppPrefProvider.get());
    AbstractActivity_MembersInjector.injectNpsRules(abstractActivity, providesNpsRules());
    return abstractActivity;
  }

  /**
   * Fragments get only the shared EventBus and AppPref.
   */
  private AbstractFragment injectAbstractFragment(AbstractFragment abstractFragment) {
    AbstractFragment_MembersInjector.injectMEventBus(abstractFragment, provideEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(abstractFragment, provideAppPrefProvider.get());
    return abstractFragment;
  }

  /**
   * The analytics value is the single cached AppAnalytics, the same object providedAppAnalytics
   * returns.
   */
  private VirusSuspicionDetectorService injectVirusSuspicionDetectorService(
      VirusSuspicionDetectorService instance) {
    VirusSuspicionDetectorService_MembersInjector.injectFsGuard(instance, providesFsGuardProvider.get());
    VirusSuspicionDetectorService_MembersInjector.injectMPref(instance, provideAppPrefProvider.get());
    VirusSuspicionDetectorService_MembersInjector.injectMAnalytics(
        instance, providedAppAnalyticsProvider.get());
    return instance;
  }

  private FsPushNotificationService injectFsPushNotificationService(
      FsPushNotificationService instance) {
    FsPushNotificationService_MembersInjector.injectMPref(instance, provideAppPrefProvider.get());
    return instance;
  }

  /**
   * Receives the same FsGuard and AppPref objects as the receiver and the other services.
   */
  private FsSdkService injectFsSdkService(FsSdkService instance) {
    FsSdkService_MembersInjector.injectFsGuard(instance, providesFsGuardProvider.get());
    FsSdkService_MembersInjector.injectMPref(instance, provideAppPrefProvider.get());
    return instance;
  }

  /**
   * The EventBus set here is the same one the orchestrator inside FsGuard was built with, since
   * both come from provideEventBusProvider.
   */
  private GuardBackgroundScannerService injectGuardBackgroundScannerService(
      GuardBackgroundScannerService instance) {
    GuardBackgroundScannerService_MembersInjector.injectMPref(instance, provideAppPrefProvider.get());
    GuardBackgroundScannerService_MembersInjector.injectFsGuard(instance, providesFsGuardProvider.get());
    GuardBackgroundScannerService_MembersInjector.injectMEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Collects modules through chained setters; each setter rejects null with a
   * NullPointerException, so a module is left unset only when its setter is never called.
   */
  public static final class Builder {
    private AppModule appModule;

    private FsNpsModule fsNpsModule;

    private RestModule restModule;

    private AnalyticsModule analyticsModule;

    private FsGuardModule fsGuardModule;

    private Builder() {}

    /**
     * Checks modules in declaration order and throws IllegalStateException naming the first one
     * missing; with AppModule and RestModule set but AnalyticsModule absent, the message names
     * AnalyticsModule. Only FsNpsModule is optional and gets a default instance.
     */
    public FsSecurityComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (fsNpsModule == null) {
        this.fsNpsModule = new FsNpsModule();
      }
      if (restModule == null) {
        throw new IllegalStateException(RestModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      if (fsGuardModule == null) {
        throw new IllegalStateException(FsGuardModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFsSecurityComponent(this);
    }

    /**
     * Calling a setter twice keeps the last module passed.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder fsNpsModule(FsNpsModule fsNpsModule) {
      this.fsNpsModule = Preconditions.checkNotNull(fsNpsModule);
      return this;
    }

    public Builder fsGuardModule(FsGuardModule fsGuardModule) {
      this.fsGuardModule = Preconditions.checkNotNull(fsGuardModule);
      return this;
    }
  }
}
