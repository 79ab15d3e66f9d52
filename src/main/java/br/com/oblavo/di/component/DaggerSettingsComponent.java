/*
 * Builds the object graph for the settings activity and its two fragments on a parent
 * FsSecurityComponent. The Builder requires the sign-out, license-manager and VPN-presenter
 * modules plus the parent, and creates defaults for the provisioning and in-app-purchase modules.
 * initialize then wires providers that forward to the parent into presenter factories.
 * SignOutPresenter, LicenseManagerPresenter and FsVpnPresenter are memoized, so each is built on
 * first use and reused for the life of the component; IapProvider and Provisioning are unscoped.
 * Each inject overload fills base-class fields before the subclass's own and fails with a
 * NullPointerException on any null from the parent.
 */
package br.com.oblavo.di.component;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.fslogin.provision.Provisioning;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.modules.FsIapModule;
import br.com.oblavo.di.modules.FsIapModule_ProvidesIapProviderFactory;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.FsVpnPresenterModule_ProvidesFsVpnPresenterFactory;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.LicenseManagerModule_ProvideLicenseManagerPresenterFactory;
import br.com.oblavo.di.modules.ProvisioningModule;
import br.com.oblavo.di.modules.ProvisioningModule_ProvidesFsVpnProvisioningFactory;
import br.com.oblavo.di.modules.SignOutModule;
import br.com.oblavo.di.modules.SignOutModule_ProvideSignOutPresenterFactory;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.SignOutPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.activities.SettingsActivity_MembersInjector;
import br.com.oblavo.ui.settings.fragments.AboutFragment;
import br.com.oblavo.ui.settings.fragments.AboutFragment_MembersInjector;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment_MembersInjector;

import com.fs.inapp.features.iap.provider.IapProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the settings screen and its fragments.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * The inject methods read this directly for shared services, so initialize sets it before
   * anything else.
   */
  private FsSecurityComponent fsSecurityComponent;

  /**
   * The six forwarding providers from here through provideApiCacheProvider feed only the
   * LicenseManagerPresenter factory.
   */
  private Provider<LicenseApi> provideLicenceManagerApiProvider;

  private Provider<AgregadorApi> provideFsApiProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<AppPref> provideAppPrefProvider;

  private Provider<AppAnalytics> providedAppAnalyticsProvider;

  private Provider<ApiCache> provideApiCacheProvider;

  /**
   * Memoized: the first get() creates the presenter, and later calls through this component return
   * that same one.
   */
  private Provider<SignOutPresenter> provideSignOutPresenterProvider;

  private Provider<LicenseManagerPresenter> provideLicenseManagerPresenterProvider;

  /**
   * Unscoped: each SettingsActivity injection calls get() on the factory again.
   */
  private Provider<IapProvider> providesIapProviderProvider;

  /**
   * Unscoped and used only as an input to the FsVpnPresenter factory.
   */
  private Provider<Provisioning> providesFsVpnProvisioningProvider;

  private Provider<FsVpnPresenter> providesFsVpnPresenterProvider;

  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The forwarding providers are assigned before the LicenseManagerPresenter factory that takes
   * them, and the provisioning provider before the FsVpnPresenter factory; reversing either pair
   * would capture null. Presenters are only wrapped here and are built on their first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    this.provideLicenceManagerApiProvider = new LicenseApiProvider(builder.fsSecurityComponent);
    this.provideFsApiProvider = new AgregadorApiProvider(builder.fsSecurityComponent);
    this.provideEventBusProvider = new EventBusProvider(builder.fsSecurityComponent);
    this.provideAppPrefProvider = new AppPrefProvider(builder.fsSecurityComponent);
    this.providedAppAnalyticsProvider = new AppAnalyticsProvider(builder.fsSecurityComponent);
    this.provideApiCacheProvider = new ApiCacheProvider(builder.fsSecurityComponent);
    // SignOutPresenter is built from its module alone.
    this.provideSignOutPresenterProvider =
        DoubleCheck.provider(SignOutModule_ProvideSignOutPresenterFactory.create(builder.signOutModule));
    this.provideLicenseManagerPresenterProvider =
        DoubleCheck.provider(LicenseManagerModule_ProvideLicenseManagerPresenterFactory.create(builder.licenseManagerModule, provideLicenceManagerApiProvider, provideFsApiProvider, provideEventBusProvider, provideAppPrefProvider, providedAppAnalyticsProvider, provideApiCacheProvider));
    this.providesIapProviderProvider =
        FsIapModule_ProvidesIapProviderFactory.create(builder.fsIapModule);
    this.providesFsVpnProvisioningProvider =
        ProvisioningModule_ProvidesFsVpnProvisioningFactory.create(builder.provisioningModule);
    this.providesFsVpnPresenterProvider =
        DoubleCheck.provider(FsVpnPresenterModule_ProvidesFsVpnPresenterFactory.create(builder.fsVpnPresenterModule, providesFsVpnProvisioningProvider));
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    injectAboutFragment(aboutFragment);
  }

  /**
   * Fills the four base AbstractActivity fields, then eight of SettingsActivity's own. AppPref and
   * NpsRules are each requested from the parent twice, once for the base field and once for the
   * subclass field.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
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
    // The first SettingsActivity injection builds the SignOutPresenter; another activity injected
    // by the same component gets that same instance.
    SettingsActivity_MembersInjector.injectMPresenter(instance, provideSignOutPresenterProvider.get());
    SettingsActivity_MembersInjector.injectMAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectMAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectMLicenseManagerPresenter(instance, provideLicenseManagerPresenterProvider.get());
    SettingsActivity_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    // A fresh get() on every injection, since IapProvider is unscoped.
    SettingsActivity_MembersInjector.injectIapProvider(instance, providesIapProviderProvider.get());
    SettingsActivity_MembersInjector.injectNpsRules(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providesNpsRules(),
            "Cannot return null from a non-@Nullable component method"));
    // Memoized, so later SettingsActivity injections through this component share the presenter
    // built here.
    SettingsActivity_MembersInjector.injectFsVpnPresenter(instance, providesFsVpnPresenterProvider.get());
    return instance;
  }

  /**
   * SettingsFragment gets no presenter. AppPref is requested twice, once for the base field and
   * once for its own mPref.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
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
    SettingsFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectMAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AboutFragment adds FsGuard and a second AppPref field to the two base fields.
   */
  private AboutFragment injectAboutFragment(AboutFragment instance) {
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
    AboutFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    AboutFragment_MembersInjector.injectAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each forwarding provider stores only the parent and asks it again on every get(). A null
   * result throws NullPointerException with the quoted message before any presenter sees it.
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
   * Setters reject null at once; build() checks whatever is still unset.
   */
  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private SignOutModule signOutModule;

    private LicenseManagerModule licenseManagerModule;

    private FsVpnPresenterModule fsVpnPresenterModule;

    private ProvisioningModule provisioningModule;

    private FsIapModule fsIapModule;

    private Builder() {}

    /**
     * Required inputs are checked in this order: the sign-out, license-manager and VPN-presenter
     * modules, then the parent after the defaults are filled in. For example, a builder lacking
     * both LicenseManagerModule and the parent fails naming LicenseManagerModule.
     * ProvisioningModule and FsIapModule get new default instances when unset.
     */
    public SettingsComponent build() {
      if (signOutModule == null) {
        throw new IllegalStateException(SignOutModule.class.getCanonicalName() + " must be set");
      }
      if (licenseManagerModule == null) {
        throw new IllegalStateException(LicenseManagerModule.class.getCanonicalName() + " must be set");
      }
      if (fsVpnPresenterModule == null) {
        throw new IllegalStateException(FsVpnPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (provisioningModule == null) {
        this.provisioningModule = new ProvisioningModule();
      }
      if (fsIapModule == null) {
        this.fsIapModule = new FsIapModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() yields a separate component, so two built components do not share presenters.
      return new DaggerSettingsComponent(this);
    }

    public Builder signOutModule(SignOutModule signOutModule) {
      this.signOutModule = Preconditions.checkNotNull(signOutModule);
      return this;
    }

    public Builder licenseManagerModule(LicenseManagerModule licenseManagerModule) {
      this.licenseManagerModule = Preconditions.checkNotNull(licenseManagerModule);
      return this;
    }

    public Builder fsVpnPresenterModule(FsVpnPresenterModule fsVpnPresenterModule) {
      this.fsVpnPresenterModule = Preconditions.checkNotNull(fsVpnPresenterModule);
      return this;
    }

    public Builder provisioningModule(ProvisioningModule provisioningModule) {
      this.provisioningModule = Preconditions.checkNotNull(provisioningModule);
      return this;
    }

    public Builder fsIapModule(FsIapModule fsIapModule) {
      this.fsIapModule = Preconditions.checkNotNull(fsIapModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
