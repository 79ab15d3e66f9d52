/*
 * Supplies the home activity and home fragment with their dependencies. A Builder collects the
 * modules and an FsSecurityComponent, and build() rejects any missing required one. The private
 * constructor then runs initialize() once to build every provider. Presenters are wrapped in
 * DoubleCheck, so each is created on first use and then shared by every HomeActivity injected
 * through the same component instance. App-wide objects such as AppPref, EventBus and ApiCache are
 * requested from FsSecurityComponent on every use and null-checked. NPS repositories and the IAP
 * provider are built anew on each activity injection.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.nps.di.NpsModule;
import br.com.fs.nps.di.NpsModule_ProvidesLocalRepositoryFactory;
import br.com.fs.nps.di.NpsModule_ProvidesNpsServiceFactory;
import br.com.fs.nps.di.NpsModule_ProvidesPreferencesFactory;
import br.com.fs.nps.di.NpsModule_ProvidesRemoteRepositoryFactory;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.di.modules.CloudStorageModule_ProvideCloudStoragePresenterFactory;
import br.com.oblavo.di.modules.FsIapModule;
import br.com.oblavo.di.modules.FsIapModule_ProvidesIapProviderFactory;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.FsVpnPresenterModule_ProvidesFsVpnPresenterFactory;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.LicenseManagerModule_ProvideLicenseManagerPresenterFactory;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.OnBoardingModule_ProvideOnBoardingPresenterFactory;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.PackageInfoModule_ProvidePackageInfoPresenterFactory;
import br.com.oblavo.di.modules.ProvisioningModule;
import br.com.oblavo.di.modules.ProvisioningModule_ProvidesFsVpnProvisioningFactory;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.modules.SubscriptionModule_ProvideSubscriptionPresenterFactory;
import br.com.oblavo.di.modules.VpnClientModule;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.home.activities.HomeActivity_MembersInjector;
import br.com.oblavo.ui.home.fragments.HomeFragment;
import br.com.oblavo.ui.home.fragments.HomeFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Parent component that owns the app-wide objects; the inject methods read it directly and every
   * adapter provider below forwards to it.
   */
  private FsSecurityComponent fsSecurityComponent;

  /**
   * This adapter and the five after it hold no value of their own, so each get() asks
   * fsSecurityComponent again rather than returning a cached object.
   */
  private ContextProvider provideContextProvider;

  private AppPrefProvider provideAppPrefProvider;

  private AgregadorApiProvider provideFsApiProvider;

  private EventBusProvider provideEventBusProvider;

  private AppAnalyticsProvider providedAppAnalyticsProvider;

  private ApiCacheProvider provideApiCacheProvider;

  /**
   * DoubleCheck wrapper: the first get() runs the module factory and later calls return that same
   * presenter for as long as this component lives; every presenter provider field below follows
   * this pattern.
   */
  private Provider<PackageInfoPresenter> providePackageInfoPresenterProvider;

  private Provider<CloudStoragePresenter> provideCloudStoragePresenterProvider;

  private Provider<OnBoardingPresenter> provideOnBoardingPresenterProvider;

  private SubscriptionApiProvider provideSubscriptionApiProvider;

  private Provider<SubscriptionPresenter> provideSubscriptionPresenterProvider;

  /**
   * Not wrapped in DoubleCheck; its only reader is the FsVpnPresenter factory, whose own
   * DoubleCheck wrapper means it is consulted when that presenter is first built.
   */
  private ProvisioningModule_ProvidesFsVpnProvisioningFactory providesFsVpnProvisioningProvider;

  private Provider<FsVpnPresenter> providesFsVpnPresenterProvider;

  /**
   * The raw module is kept because NPS objects are produced through static proxy calls at
   * injection time, not through a stored provider.
   */
  private NpsModule npsModule;

  /**
   * Kept raw for the same reason: the IAP provider is produced at injection time from this module.
   */
  private FsIapModule fsIapModule;

  private LicenseApiProvider provideLicenceManagerApiProvider;

  private Provider<LicenseManagerPresenter> provideLicenseManagerPresenterProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked that every
   * required module and the parent component are set.
   */
  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new local repository, with preferences newly obtained from npsModule, on every call;
   * nothing is cached, so each caller gets its own instance.
   */
  private NpsRepositoryLocal getNpsRepositoryLocal() {
    return NpsModule_ProvidesLocalRepositoryFactory.proxyProvidesLocalRepository(
        npsModule, NpsModule_ProvidesPreferencesFactory.proxyProvidesPreferences(npsModule));
  }

  /**
   * Combines a newly obtained NPS service with a local repository from getNpsRepositoryLocal(), so
   * each call also builds one local repository.
   */
  private NpsRepositoryRemote getNpsRepositoryRemote() {
    return NpsModule_ProvidesRemoteRepositoryFactory.proxyProvidesRemoteRepository(
        npsModule,
        NpsModule_ProvidesNpsServiceFactory.proxyProvidesNpsService(npsModule),
        getNpsRepositoryLocal());
  }

  /**
   * Order matters: each provider field is assigned before it is passed to a factory's create(),
   * since a field still unassigned at that point would be passed as null. The factories capture
   * providers, not values, so nothing is read from the parent until a presenter's first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    this.provideContextProvider = new ContextProvider(builder.fsSecurityComponent);
    this.provideAppPrefProvider = new AppPrefProvider(builder.fsSecurityComponent);
    this.provideFsApiProvider = new AgregadorApiProvider(builder.fsSecurityComponent);
    this.provideEventBusProvider = new EventBusProvider(builder.fsSecurityComponent);
    this.providedAppAnalyticsProvider = new AppAnalyticsProvider(builder.fsSecurityComponent);
    this.provideApiCacheProvider = new ApiCacheProvider(builder.fsSecurityComponent);
    // PackageInfoPresenter takes the most inputs: context, preferences, the aggregator API, event
    // bus, analytics and API cache, all resolved lazily when the presenter is first requested.
    this.providePackageInfoPresenterProvider =
        DoubleCheck.provider(
            PackageInfoModule_ProvidePackageInfoPresenterFactory.create(
                builder.packageInfoModule,
                provideContextProvider,
                provideAppPrefProvider,
                provideFsApiProvider,
                provideEventBusProvider,
                providedAppAnalyticsProvider,
                provideApiCacheProvider));
    this.provideCloudStoragePresenterProvider =
        DoubleCheck.provider(
            CloudStorageModule_ProvideCloudStoragePresenterFactory.create(
                builder.cloudStorageModule,
                provideFsApiProvider,
                provideEventBusProvider,
                provideAppPrefProvider,
                providedAppAnalyticsProvider,
                provideApiCacheProvider));
    // OnBoardingPresenter needs only the event bus and analytics from the parent.
    this.provideOnBoardingPresenterProvider =
        DoubleCheck.provider(
            OnBoardingModule_ProvideOnBoardingPresenterFactory.create(
                builder.onBoardingModule,
                provideEventBusProvider,
                providedAppAnalyticsProvider));
    // Created just before its only reader, the subscription presenter factory, because no earlier
    // factory needs it.
    this.provideSubscriptionApiProvider = new SubscriptionApiProvider(builder.fsSecurityComponent);
    this.provideSubscriptionPresenterProvider =
        DoubleCheck.provider(
            SubscriptionModule_ProvideSubscriptionPresenterFactory.create(
                builder.subscriptionModule, provideSubscriptionApiProvider));
    this.providesFsVpnProvisioningProvider =
        ProvisioningModule_ProvidesFsVpnProvisioningFactory.create(builder.provisioningModule);
    // Building the VPN presenter is the point at which the provisioning factory above is first
    // asked for a value.
    this.providesFsVpnPresenterProvider =
        DoubleCheck.provider(
            FsVpnPresenterModule_ProvidesFsVpnPresenterFactory.create(
                builder.fsVpnPresenterModule, providesFsVpnProvisioningProvider));
    // Both modules are copied for later use by getNpsRepositoryLocal(), getNpsRepositoryRemote()
    // and injectHomeActivity().
    this.npsModule = builder.npsModule;
    this.fsIapModule = builder.fsIapModule;
    this.provideLicenceManagerApiProvider = new LicenseApiProvider(builder.fsSecurityComponent);
    // The license manager presenter reuses the shared adapters plus its own LicenseApi adapter
    // created just above.
    this.provideLicenseManagerPresenterProvider =
        DoubleCheck.provider(
            LicenseManagerModule_ProvideLicenseManagerPresenterFactory.create(
                builder.licenseManagerModule,
                provideLicenceManagerApiProvider,
                provideFsApiProvider,
                provideEventBusProvider,
                provideAppPrefProvider,
                providedAppAnalyticsProvider,
                provideApiCacheProvider));
  }

  /**
   * Public entry point; the returned instance from the private helper is ignored because injection
   * mutates the activity in place.
   */
  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  /**
   * Injects fields declared in the AbstractActivity base first, then HomeActivity's own. AppPref,
   * ApiCache and NpsRules are set at both levels, each through a separate call to the parent. Any
   * null from the parent stops injection part-way with a NullPointerException carrying the message
   * shown.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMEventBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectNpsRules(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providesNpsRules(),
            "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    // The first activity injected through this component triggers construction of each presenter
    // here; later activities receive the same presenter objects.
    HomeActivity_MembersInjector.injectMPackageInfoPresenter(
        instance, providePackageInfoPresenterProvider.get());
    HomeActivity_MembersInjector.injectMCloudStoragePresenter(
        instance, provideCloudStoragePresenterProvider.get());
    HomeActivity_MembersInjector.injectMOnBoardingPresenter(
        instance, provideOnBoardingPresenterProvider.get());
    HomeActivity_MembersInjector.injectMSubscriptionPresenter(
        instance, provideSubscriptionPresenterProvider.get());
    HomeActivity_MembersInjector.injectMAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectMAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    // Creating this presenter on first use pulls a value from the provisioning provider.
    HomeActivity_MembersInjector.injectVpnPresenter(instance, providesFsVpnPresenterProvider.get());
    HomeActivity_MembersInjector.injectNpsRules(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providesNpsRules(),
            "Cannot return null from a non-@Nullable component method"));
    // The remote repository builds its own local repository internally, so the local repository
    // injected on the next line is a separate instance from the one held by the remote one.
    HomeActivity_MembersInjector.injectNpsRepositoryRemote(instance, getNpsRepositoryRemote());
    HomeActivity_MembersInjector.injectNpsRepositoryLocal(instance, getNpsRepositoryLocal());
    // A new IAP provider is obtained from fsIapModule on every activity injection, never shared
    // between activities.
    HomeActivity_MembersInjector.injectIapProvider(
        instance, FsIapModule_ProvidesIapProviderFactory.proxyProvidesIapProvider(fsIapModule));
    HomeActivity_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectMLicenseManagerPresenter(
        instance, provideLicenseManagerPresenterProvider.get());
    // Returns the same object it received, now with all fields set.
    return instance;
  }

  /**
   * The fragment receives only parent-supplied objects and no presenters; EventBus and AppPref are
   * each set twice, once for the AbstractFragment base and once for HomeFragment, through separate
   * parent calls.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectMFsEventBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Lazy forwarding adapter: each get() queries the parent and throws NullPointerException if it
   * returns null, so a null context surfaces only when a presenter is first built.
   */
  private static class ContextProvider implements Provider<Context> {
    private final FsSecurityComponent fsSecurityComponent;

    ContextProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to the parent on each get(); shared by several presenter factories, which each
   * receive whatever the parent returns at that moment.
   */
  private static class AppPrefProvider implements Provider<AppPref> {
    private final FsSecurityComponent fsSecurityComponent;

    AppPrefProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AppPref get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideAppPref(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards provideFsApi(); used by the package info, cloud storage and license manager presenter
   * factories.
   */
  private static class AgregadorApiProvider implements Provider<AgregadorApi> {
    private final FsSecurityComponent fsSecurityComponent;

    AgregadorApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AgregadorApi get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideFsApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards provideEventBus() with the same null check; the injection methods call the parent
   * directly instead of using this adapter.
   */
  private static class EventBusProvider implements Provider<EventBus> {
    private final FsSecurityComponent fsSecurityComponent;

    EventBusProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideEventBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards providedAppAnalytics(); supplies analytics to four presenter factories.
   */
  private static class AppAnalyticsProvider implements Provider<AppAnalytics> {
    private final FsSecurityComponent fsSecurityComponent;

    AppAnalyticsProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AppAnalytics get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.providedAppAnalytics(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards provideApiCache(); the activity's cache fields are filled by direct parent calls, not
   * through this adapter.
   */
  private static class ApiCacheProvider implements Provider<ApiCache> {
    private final FsSecurityComponent fsSecurityComponent;

    ApiCacheProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public ApiCache get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideApiCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards provideSubscriptionApi(); its only reader is the subscription presenter factory.
   */
  private static class SubscriptionApiProvider implements Provider<SubscriptionApi> {
    private final FsSecurityComponent fsSecurityComponent;

    SubscriptionApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public SubscriptionApi get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideSubscriptionApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards provideLicenceManagerApi(); used only by the license manager presenter factory.
   */
  private static class LicenseApiProvider implements Provider<LicenseApi> {
    private final FsSecurityComponent fsSecurityComponent;

    LicenseApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public LicenseApi get() {
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideLicenceManagerApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the parent component and modules before construction. Setters accept values in any
   * order; all rules are checked in build().
   */
  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private PackageInfoModule packageInfoModule;

    private CloudStorageModule cloudStorageModule;

    private OnBoardingModule onBoardingModule;

    private SubscriptionModule subscriptionModule;

    private FsVpnPresenterModule fsVpnPresenterModule;

    private ProvisioningModule provisioningModule;

    private NpsModule npsModule;

    private FsIapModule fsIapModule;

    private LicenseManagerModule licenseManagerModule;

    private Builder() {}

    /**
     * Checks run in a fixed order and the first failure wins: calling build() with only
     * fsSecurityComponent set throws IllegalStateException naming PackageInfoModule, since that
     * check comes first. ProvisioningModule and FsIapModule are the only ones given defaults
     * instead of failing.
     */
    public HomeComponent build() {
      if (packageInfoModule == null) {
        throw new IllegalStateException(
            PackageInfoModule.class.getCanonicalName() + " must be set");
      }
      if (cloudStorageModule == null) {
        throw new IllegalStateException(
            CloudStorageModule.class.getCanonicalName() + " must be set");
      }
      if (onBoardingModule == null) {
        throw new IllegalStateException(OnBoardingModule.class.getCanonicalName() + " must be set");
      }
      if (subscriptionModule == null) {
        throw new IllegalStateException(
            SubscriptionModule.class.getCanonicalName() + " must be set");
      }
      if (fsVpnPresenterModule == null) {
        throw new IllegalStateException(
            FsVpnPresenterModule.class.getCanonicalName() + " must be set");
      }
      // A default is created only when none was supplied, so an explicitly set provisioning module
      // is kept.
      if (provisioningModule == null) {
        this.provisioningModule = new ProvisioningModule();
      }
      if (npsModule == null) {
        throw new IllegalStateException(NpsModule.class.getCanonicalName() + " must be set");
      }
      // Likewise defaulted; a caller-supplied IAP module takes precedence.
      if (fsIapModule == null) {
        this.fsIapModule = new FsIapModule();
      }
      if (licenseManagerModule == null) {
        throw new IllegalStateException(
            LicenseManagerModule.class.getCanonicalName() + " must be set");
      }
      // Checked last, so a builder missing both a module and the parent reports the module first.
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    /**
     * Each setter rejects null at once with NullPointerException, replaces any earlier value on a
     * repeated call, and returns this so calls can be chained.
     */
    public Builder packageInfoModule(PackageInfoModule packageInfoModule) {
      this.packageInfoModule = Preconditions.checkNotNull(packageInfoModule);
      return this;
    }

    public Builder cloudStorageModule(CloudStorageModule cloudStorageModule) {
      this.cloudStorageModule = Preconditions.checkNotNull(cloudStorageModule);
      return this;
    }

    public Builder onBoardingModule(OnBoardingModule onBoardingModule) {
      this.onBoardingModule = Preconditions.checkNotNull(onBoardingModule);
      return this;
    }

    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    public Builder fsVpnPresenterModule(FsVpnPresenterModule fsVpnPresenterModule) {
      this.fsVpnPresenterModule = Preconditions.checkNotNull(fsVpnPresenterModule);
      return this;
    }

    // The module is not used by this component; the argument is only null-checked.
    @Deprecated
    public Builder vpnClientModule(VpnClientModule vpnClientModule) {
      Preconditions.checkNotNull(vpnClientModule);
      return this;
    }

    public Builder provisioningModule(ProvisioningModule provisioningModule) {
      this.provisioningModule = Preconditions.checkNotNull(provisioningModule);
      return this;
    }

    /**
     * NpsModule has no default and must be set before build().
     */
    public Builder npsModule(NpsModule npsModule) {
      this.npsModule = Preconditions.checkNotNull(npsModule);
      return this;
    }

    public Builder fsIapModule(FsIapModule fsIapModule) {
      this.fsIapModule = Preconditions.checkNotNull(fsIapModule);
      return this;
    }

    /**
     * Required as well; without it build() throws IllegalStateException.
     */
    public Builder licenseManagerModule(LicenseManagerModule licenseManagerModule) {
      this.licenseManagerModule = Preconditions.checkNotNull(licenseManagerModule);
      return this;
    }

    /**
     * The parent is mandatory; every adapter and every inject method depends on it.
     */
    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
