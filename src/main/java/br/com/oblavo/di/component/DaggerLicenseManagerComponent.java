/*
 * Supplies the dependencies of three licence-manager fragments from one LicenseManagerModule and a
 * parent FsSecurityComponent. initialize wraps six parent methods in providers, hands all six to
 * the module's presenter factory and wraps the result in DoubleCheck. As a result, all fragments
 * injected by one component instance share one LicenseManagerPresenter. Each inject method sets
 * AbstractFragment's event bus and AppPref first, then the fragment's own fields, asking the
 * parent directly for every field except the presenter. The Builder refuses to build without both
 * the module and the parent.
 */
package br.com.oblavo.di.component;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.LicenseManagerModule_ProvideLicenseManagerPresenterFactory;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerDetailFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerDetailFragment_MembersInjector;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerFragment_MembersInjector;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerShareFragment;
import br.com.oblavo.ui.licensemanager.fragment.LicenseManagerShareFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the licence manager fragments.
 */
public final class DaggerLicenseManagerComponent implements LicenseManagerComponent {
  /**
   * Used only by the inject methods, which call it directly instead of going through the provider
   * fields.
   */
  private FsSecurityComponent fsSecurityComponent;

  private Provider<LicenseApi> provideLicenceManagerApiProvider;

  private Provider<AgregadorApi> provideFsApiProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<AppPref> provideAppPrefProvider;

  private Provider<AppAnalytics> providedAppAnalyticsProvider;

  private Provider<ApiCache> provideApiCacheProvider;

  private Provider<LicenseManagerPresenter> provideLicenseManagerPresenterProvider;

  private DaggerLicenseManagerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    // Each wrapper forwards to the parent on every get(); the presenter below is the only value
    // this component caches.
    this.provideLicenceManagerApiProvider = new LicenseApiProvider(builder.fsSecurityComponent);
    this.provideFsApiProvider = new AgregadorApiProvider(builder.fsSecurityComponent);
    this.provideEventBusProvider = new EventBusProvider(builder.fsSecurityComponent);
    this.provideAppPrefProvider = new AppPrefProvider(builder.fsSecurityComponent);
    this.providedAppAnalyticsProvider = new AppAnalyticsProvider(builder.fsSecurityComponent);
    this.provideApiCacheProvider = new ApiCacheProvider(builder.fsSecurityComponent);
    // The factory receives providers, not values, so none of the six parent methods runs until the
    // presenter is first needed. For example, calling inject(LicenseManagerFragment) and then
    // inject(LicenseManagerShareFragment) on the same component builds the presenter during the
    // first call and hands that same instance to the second.
    this.provideLicenseManagerPresenterProvider =
        DoubleCheck.provider(LicenseManagerModule_ProvideLicenseManagerPresenterFactory.create(builder.licenseManagerModule, provideLicenceManagerApiProvider, provideFsApiProvider, provideEventBusProvider, provideAppPrefProvider, providedAppAnalyticsProvider, provideApiCacheProvider));
  }

  @Override
  public void inject(LicenseManagerFragment licenseManagerFragment) {
    // The public entry points only dispatch, and the instance the private methods return is
    // dropped.
    injectLicenseManagerFragment(licenseManagerFragment);
  }

  @Override
  public void inject(LicenseManagerDetailFragment licenseManagerDetailFragment) {
    injectLicenseManagerDetailFragment(licenseManagerDetailFragment);
  }

  @Override
  public void inject(LicenseManagerShareFragment licenseManagerShareFragment) {
    injectLicenseManagerShareFragment(licenseManagerShareFragment);
  }

  /**
   * In all three inject methods, the AbstractFragment fields are set before the subclass fields.
   */
  private LicenseManagerFragment injectLicenseManagerFragment(LicenseManagerFragment instance) {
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
    // A second AppPref request to the parent for the same fragment, so mAppPref and mPref match
    // only if the parent hands out one shared instance.
    LicenseManagerFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    // The same presenter object that the detail and share fragments receive from this component.
    LicenseManagerFragment_MembersInjector.injectMLicenseManagerPresenter(instance, provideLicenseManagerPresenterProvider.get());
    // Asks the parent for ApiCache directly, while the presenter got its copy through
    // provideApiCacheProvider. Both paths call provideApiCache, so they are one object only if the
    // parent returns the same one each time.
    LicenseManagerFragment_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LicenseManagerDetailFragment injectLicenseManagerDetailFragment(LicenseManagerDetailFragment instance) {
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
    // Here the presenter is set before mPref, in the reverse order from LicenseManagerFragment.
    LicenseManagerDetailFragment_MembersInjector.injectMPresenter(instance, provideLicenseManagerPresenterProvider.get());
    LicenseManagerDetailFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    // Of the three fragments, only this one receives AppAnalytics.
    LicenseManagerDetailFragment_MembersInjector.injectAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    LicenseManagerDetailFragment_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideApiCache(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The share fragment receives neither ApiCache nor AppAnalytics.
   */
  private LicenseManagerShareFragment injectLicenseManagerShareFragment(LicenseManagerShareFragment instance) {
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
    LicenseManagerShareFragment_MembersInjector.injectMLicenseManagerPresenter(instance, provideLicenseManagerPresenterProvider.get());
    LicenseManagerShareFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static class LicenseApiProvider implements Provider<LicenseApi> {
    private final FsSecurityComponent fsSecurityComponent;

    LicenseApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public LicenseApi get() {
      // Throws NullPointerException with this message if the parent returns null, at the moment
      // the presenter factory asks for the value.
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
      // Forwards to the parent's provideFsApi, whose result is typed AgregadorApi.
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
      // Only the presenter factory reads this provider; the fragments get their event bus from the
      // parent directly.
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
      // Only the presenter factory uses this; the detail fragment gets its analytics from the
      // parent directly.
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
      // Feeds only the presenter; the list and detail fragments get their ApiCache straight from
      // the parent.
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideApiCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private LicenseManagerModule licenseManagerModule;

    private Builder() {}

    /**
     * The module is checked before the parent, so builder().build() reports LicenseManagerModule
     * as missing.
     */
    public LicenseManagerComponent build() {
      if (licenseManagerModule == null) {
        throw new IllegalStateException(LicenseManagerModule.class.getCanonicalName() + " must be set");
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLicenseManagerComponent(this);
    }

    public Builder licenseManagerModule(LicenseManagerModule licenseManagerModule) {
      // Rejects null at once with NullPointerException, and a later call replaces the earlier
      // value.
      this.licenseManagerModule = Preconditions.checkNotNull(licenseManagerModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      // The component keeps this parent for its whole life and calls it again on each injection.
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
