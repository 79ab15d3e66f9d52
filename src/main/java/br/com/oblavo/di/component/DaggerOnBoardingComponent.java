/*
 * Builds the object graph for the start and sign-in screens. The Builder collects four modules and
 * a parent FsSecurityComponent, and build() rejects any of them left unset. initialize then wires
 * providers that forward to the parent into factories for four presenters. Each inject overload
 * passes an activity or fragment to a private method that fills its fields, base-class fields
 * first. That method takes shared services straight from the parent and presenters from the
 * memoized providers. A presenter is built lazily, on the first injection that needs it, and every
 * later injection through the same component instance reuses it, so screens injected by one
 * component share their presenters.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.LicenseManagerModule_ProvideLicenseManagerPresenterFactory;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.OnBoardingModule_ProvideOnBoardingPresenterFactory;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.PackageInfoModule_ProvidePackageInfoPresenterFactory;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.modules.SubscriptionModule_ProvideSubscriptionPresenterFactory;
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
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity_MembersInjector;
import br.com.oblavo.ui.onboarding.fragments.LoadingFragment;
import br.com.oblavo.ui.onboarding.fragments.LoadingFragment_MembersInjector;
import br.com.oblavo.ui.onboarding.fragments.LoadingVMFactory;
import br.com.oblavo.ui.onboarding.fragments.LoadingVMFactory_Factory;
import br.com.oblavo.ui.onboarding.fragments.LoginFragment;
import br.com.oblavo.ui.onboarding.fragments.LoginFragment_MembersInjector;
import br.com.oblavo.ui.onboarding.fragments.ProfilePictureFragment;
import br.com.oblavo.ui.onboarding.fragments.ProfilePictureFragment_MembersInjector;
import br.com.oblavo.ui.onboarding.fragments.PromptFragment;
import br.com.oblavo.ui.onboarding.fragments.PromptFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the start and sign-in screens. The presenters are created once per component.
 */
public final class DaggerOnBoardingComponent implements OnBoardingComponent {
  /**
   * Parent component that supplies every shared service. The inject methods read it directly, so
   * it must be set before any injection; initialize does this as its first step.
   */
  private FsSecurityComponent fsSecurityComponent;

  /**
   * The forwarding providers from here down to provideSubscriptionApiProvider only feed the
   * presenter factories in initialize; the inject methods call the parent instead.
   */
  private Provider<LicenseApi> provideLicenceManagerApiProvider;

  private Provider<AgregadorApi> provideFsApiProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<AppPref> provideAppPrefProvider;

  private Provider<AppAnalytics> providedAppAnalyticsProvider;

  private Provider<ApiCache> provideApiCacheProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SubscriptionApi> provideSubscriptionApiProvider;

  /**
   * The four presenter providers are memoized: the first get() builds the presenter, and later
   * calls through this component return that same object.
   */
  private Provider<LicenseManagerPresenter> provideLicenseManagerPresenterProvider;

  private Provider<PackageInfoPresenter> providePackageInfoPresenterProvider;

  private Provider<OnBoardingPresenter> provideOnBoardingPresenterProvider;

  private Provider<SubscriptionPresenter> provideSubscriptionPresenterProvider;

  /**
   * Not wrapped in DoubleCheck, so this component keeps no single LoadingVMFactory; each
   * LoadingFragment injection calls get() on the factory again.
   */
  private Provider<LoadingVMFactory> loadingVMFactoryProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already checked that every
   * module and the parent are set.
   */
  private DaggerOnBoardingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The forwarding providers are assigned before the presenter factories that
   * take them as arguments; a factory created earlier would capture a null field. Presenters are
   * only wrapped at this point and are built on their first get().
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
    this.provideContextProvider = new ContextProvider(builder.fsSecurityComponent);
    this.provideSubscriptionApiProvider = new SubscriptionApiProvider(builder.fsSecurityComponent);
    // Takes six of the forwarding providers. The LicenseManagerPresenter it yields is shared by
    // OnBoardingActivity and LoginFragment when both are injected by this component.
    this.provideLicenseManagerPresenterProvider =
        DoubleCheck.provider(LicenseManagerModule_ProvideLicenseManagerPresenterFactory.create(builder.licenseManagerModule, provideLicenceManagerApiProvider, provideFsApiProvider, provideEventBusProvider, provideAppPrefProvider, providedAppAnalyticsProvider, provideApiCacheProvider));
    this.providePackageInfoPresenterProvider =
        DoubleCheck.provider(PackageInfoModule_ProvidePackageInfoPresenterFactory.create(builder.packageInfoModule, provideContextProvider, provideAppPrefProvider, provideFsApiProvider, provideEventBusProvider, providedAppAnalyticsProvider, provideApiCacheProvider));
    // OnBoardingPresenter needs only the event bus and analytics from the parent.
    this.provideOnBoardingPresenterProvider =
        DoubleCheck.provider(OnBoardingModule_ProvideOnBoardingPresenterFactory.create(builder.onBoardingModule, provideEventBusProvider, providedAppAnalyticsProvider));
    this.provideSubscriptionPresenterProvider =
        DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionPresenterFactory.create(builder.subscriptionModule, provideSubscriptionApiProvider));
    this.loadingVMFactoryProvider = LoadingVMFactory_Factory.create(provideAppPrefProvider);
  }

  /**
   * Each public inject overload just delegates; the private helpers return the instance, and these
   * overloads discard that value.
   */
  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {
    injectOnBoardingActivity(onBoardingActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(PromptFragment promptFragment) {
    injectPromptFragment(promptFragment);
  }

  @Override
  public void inject(ProfilePictureFragment profilePictureFragment) {
    injectProfilePictureFragment(profilePictureFragment);
  }

  @Override
  public void inject(LoadingFragment loadingFragment) {
    injectLoadingFragment(loadingFragment);
  }

  /**
   * Fills the four base AbstractActivity fields first, then OnBoardingActivity's own. AppPref is
   * requested from the parent twice, once for the base mPref and once for mAppPref. Any null from
   * the parent stops injection with a NullPointerException carrying the quoted message, and the
   * fields set before it stay in place.
   */
  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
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
    OnBoardingActivity_MembersInjector.injectMAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    // These three get() calls build a presenter only the first time. For example, if LoginFragment
    // was injected earlier by this component, they return the instances that fragment received.
    OnBoardingActivity_MembersInjector.injectMLicenseManagerPresenter(instance, provideLicenseManagerPresenterProvider.get());
    OnBoardingActivity_MembersInjector.injectMPackageInfoPresenter(instance, providePackageInfoPresenterProvider.get());
    OnBoardingActivity_MembersInjector.injectMOnBoardingPresenter(instance, provideOnBoardingPresenterProvider.get());
    OnBoardingActivity_MembersInjector.injectAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * LoginFragment receives four distinct presenters in addition to the base fields, AppPref and
   * FsGuard.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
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
    LoginFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    LoginFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    // Both mPresenter here and mOnBoardingPresenter below come from the same memoized provider, so
    // within one component they hold the same OnBoardingPresenter.
    LoginFragment_MembersInjector.injectMPresenter(instance, provideOnBoardingPresenterProvider.get());
    LoginFragment_MembersInjector.injectMLicenseManagerPresenter(instance, provideLicenseManagerPresenterProvider.get());
    // SubscriptionPresenter is injected only here among this component's targets, so it is built
    // on the first LoginFragment injection.
    LoginFragment_MembersInjector.injectMSubscriptionPresenter(instance, provideSubscriptionPresenterProvider.get());
    LoginFragment_MembersInjector.injectMPackageInfoPresenter(instance, providePackageInfoPresenterProvider.get());
    LoginFragment_MembersInjector.injectMOnBoardingPresenter(instance, provideOnBoardingPresenterProvider.get());
    return instance;
  }

  /**
   * PromptFragment gets no presenter; every field comes straight from the parent, with AppPref
   * requested twice.
   */
  private PromptFragment injectPromptFragment(PromptFragment instance) {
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
    PromptFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    PromptFragment_MembersInjector.injectAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    PromptFragment_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Takes only the two base fields and one more AppPref field, each requested from the parent.
   */
  private ProfilePictureFragment injectProfilePictureFragment(ProfilePictureFragment instance) {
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
    ProfilePictureFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Besides the base fields, receives a LoadingVMFactory from the unscoped provider, so two
   * LoadingFragment injections make two separate get() calls.
   */
  private LoadingFragment injectLoadingFragment(LoadingFragment instance) {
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
    LoadingFragment_MembersInjector.injectViewmodelFactory(instance, loadingVMFactoryProvider.get());
    return instance;
  }

  /**
   * Each forwarding provider keeps only the parent reference and asks the parent again on every
   * get(); whether repeated calls return the same object depends on the parent. A null result
   * throws NullPointerException here, before it can reach a presenter.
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
   * Used only by the PackageInfoPresenter factory.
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
   * Used only by the SubscriptionPresenter factory.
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
   * Collects the inputs for one component. Setters reject null at once with a
   * NullPointerException, and build() reports anything left unset.
   */
  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private OnBoardingModule onBoardingModule;

    private SubscriptionModule subscriptionModule;

    private LicenseManagerModule licenseManagerModule;

    private PackageInfoModule packageInfoModule;

    private Builder() {}

    /**
     * All four modules and the parent are required, and none has a default. The checks run in this
     * order, so the message names the first gap: a builder lacking both SubscriptionModule and
     * PackageInfoModule fails on SubscriptionModule.
     */
    public OnBoardingComponent build() {
      if (onBoardingModule == null) {
        throw new IllegalStateException(OnBoardingModule.class.getCanonicalName() + " must be set");
      }
      if (subscriptionModule == null) {
        throw new IllegalStateException(SubscriptionModule.class.getCanonicalName() + " must be set");
      }
      if (licenseManagerModule == null) {
        throw new IllegalStateException(LicenseManagerModule.class.getCanonicalName() + " must be set");
      }
      if (packageInfoModule == null) {
        throw new IllegalStateException(PackageInfoModule.class.getCanonicalName() + " must be set");
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      // initialize copies what it needs from the builder. Calling build() again yields a new
      // component with its own memoized presenters.
      return new DaggerOnBoardingComponent(this);
    }

    public Builder onBoardingModule(OnBoardingModule onBoardingModule) {
      this.onBoardingModule = Preconditions.checkNotNull(onBoardingModule);
      return this;
    }

    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    public Builder licenseManagerModule(LicenseManagerModule licenseManagerModule) {
      this.licenseManagerModule = Preconditions.checkNotNull(licenseManagerModule);
      return this;
    }

    public Builder packageInfoModule(PackageInfoModule packageInfoModule) {
      this.packageInfoModule = Preconditions.checkNotNull(packageInfoModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
