/*
 * Implements CloudStorageComponent on top of an FsSecurityComponent. initialize() wraps five of
 * that component's accessors in small Provider adapters and passes them, with the
 * CloudStorageModule, to the presenter factory, which is held inside DoubleCheck so one presenter
 * serves this component instance. inject() fills both the AbstractFragment fields and the
 * CloudStorageFragment fields of a fragment, taking the shared presenter and reading the other
 * values straight from FsSecurityComponent at injection time. The Builder requires both the module
 * and the dependency component before build() succeeds.
 */
package br.com.oblavo.di.component;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.di.modules.CloudStorageModule_ProvideCloudStoragePresenterFactory;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.cloudstorage.fragments.CloudStorageFragment;
import br.com.oblavo.ui.cloudstorage.fragments.CloudStorageFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerCloudStorageComponent implements CloudStorageComponent {
  /**
   * Each adapter keeps only the dependency component and forwards get() to it, so the values reach
   * the presenter factory only when it asks for them.
   */
  private AgregadorApiProvider provideFsApiProvider;

  private EventBusProvider provideEventBusProvider;

  private AppPrefProvider provideAppPrefProvider;

  private AppAnalyticsProvider providedAppAnalyticsProvider;

  private ApiCacheProvider provideApiCacheProvider;

  private FsSecurityComponent fsSecurityComponent;

  /**
   * Wrapped in DoubleCheck: the first get() builds the presenter through the module, and every
   * later get() returns that same object.
   */
  private Provider<CloudStoragePresenter> provideCloudStoragePresenterProvider;

  private DaggerCloudStorageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideFsApiProvider = new AgregadorApiProvider(builder.fsSecurityComponent);
    this.provideEventBusProvider = new EventBusProvider(builder.fsSecurityComponent);
    this.provideAppPrefProvider = new AppPrefProvider(builder.fsSecurityComponent);
    this.providedAppAnalyticsProvider = new AppAnalyticsProvider(builder.fsSecurityComponent);
    this.provideApiCacheProvider = new ApiCacheProvider(builder.fsSecurityComponent);
    // The adapters must be created before this line because the factory captures them as its
    // inputs.
    this.provideCloudStoragePresenterProvider = DoubleCheck.provider(CloudStorageModule_ProvideCloudStoragePresenterFactory.create(builder.cloudStorageModule, provideFsApiProvider, provideEventBusProvider, provideAppPrefProvider, providedAppAnalyticsProvider, provideApiCacheProvider));
    // Kept for inject(), which calls the dependency's accessors directly instead of going through
    // the adapters.
    this.fsSecurityComponent = builder.fsSecurityComponent;
  }

  @Override
  public CloudStoragePresenter provideCloudStoragePresenter() {
    // Returns the cached presenter, the same one handed to any fragment injected by this
    // component.
    return provideCloudStoragePresenterProvider.get();
  }

  @Override
  public void inject(CloudStorageFragment fragment) {
    injectCloudStorageFragment(fragment);
  }

  private CloudStorageFragment injectCloudStorageFragment(CloudStorageFragment instance) {
    // The inherited AbstractFragment fields are filled first, then the fragment's own fields;
    // provideAppPref() is called separately for mAppPref and mPref.
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    // Sharing the DoubleCheck presenter means a fragment injected again, for example after
    // recreation, receives the same presenter as before.
    CloudStorageFragment_MembersInjector.injectMPresenter(instance, provideCloudStoragePresenterProvider.get());
    CloudStorageFragment_MembersInjector.injectMPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    CloudStorageFragment_MembersInjector.injectMAnalytics(instance, Preconditions.checkNotNull(fsSecurityComponent.providedAppAnalytics(), "Cannot return null from a non-@Nullable component method"));
    // The returned instance is not used by inject(), which only relies on the fields having been
    // set.
    return instance;
  }

  public static final class Builder {
    private CloudStorageModule cloudStorageModule;

    private FsSecurityComponent fsSecurityComponent;

    private Builder() {
    }

    public CloudStorageComponent build() {
      // Unlike the module in the Android component, this module has no default, so build() fails
      // unless cloudStorageModule() was called.
      if (cloudStorageModule == null) {
        throw new IllegalStateException(CloudStorageModule.class.getCanonicalName() + " must be set");
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCloudStorageComponent(this);
    }

    public Builder cloudStorageModule(CloudStorageModule cloudStorageModule) {
      // Null is rejected here, so build() can treat a null field as never set.
      this.cloudStorageModule = Preconditions.checkNotNull(cloudStorageModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }

  /**
   * Asks the dependency again on every get(), and throws a NullPointerException if it returns null
   * rather than handing null to the factory.
   */
  private static class AgregadorApiProvider implements Provider<AgregadorApi> {
    private final FsSecurityComponent fsSecurityComponent;

    AgregadorApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AgregadorApi get() {
      return Preconditions.checkNotNull(fsSecurityComponent.provideFsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class EventBusProvider implements Provider<EventBus> {
    private final FsSecurityComponent fsSecurityComponent;

    EventBusProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppPrefProvider implements Provider<AppPref> {
    private final FsSecurityComponent fsSecurityComponent;

    AppPrefProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AppPref get() {
      return Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppAnalyticsProvider implements Provider<AppAnalytics> {
    private final FsSecurityComponent fsSecurityComponent;

    AppAnalyticsProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public AppAnalytics get() {
      return Preconditions.checkNotNull(fsSecurityComponent.providedAppAnalytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the other adapters, it caches nothing; any reuse of the ApiCache depends on what
   * FsSecurityComponent returns.
   */
  private static class ApiCacheProvider implements Provider<ApiCache> {
    private final FsSecurityComponent fsSecurityComponent;

    ApiCacheProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public ApiCache get() {
      return Preconditions.checkNotNull(fsSecurityComponent.provideApiCache(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
