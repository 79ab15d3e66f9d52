/*
 * Implements AndroidComponent by pairing an AndroidModule with an AppComponent. The Builder
 * collects both, and build() creates a default module when none was given but insists on the
 * AppComponent. Each provide method asks the AppComponent for a Context on every call and passes
 * it with the module to the module's factory proxy, so nothing is stored between calls here.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.android.pm.PackageInfoLoader;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AndroidModule_ProvideAppListLoaderFactory;
import br.com.oblavo.di.modules.AndroidModule_ProvideBrowserInfoLoaderFactory;

import dagger.internal.Preconditions;

public final class DaggerAndroidComponent implements AndroidComponent {
  private AndroidModule androidModule;

  private AppComponent appComponent;

  private DaggerAndroidComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.androidModule = builder.androidModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public PackageInfoLoader provideAppListLoader() {
    // A null Context from appComponent makes checkNotNull throw a NullPointerException with the
    // quoted message instead of passing null into the module.
    return AndroidModule_ProvideAppListLoaderFactory.proxyProvideAppListLoader(androidModule, Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public BrowserInfoLoader provideBrowserInfoLoader() {
    return AndroidModule_ProvideBrowserInfoLoaderFactory.proxyProvideBrowserInfoLoader(androidModule, Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AndroidComponent build() {
      // Only the module has a fallback, so callers may skip androidModule() but never
      // appComponent().
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAndroidComponent(this);
    }

    public Builder androidModule(AndroidModule androidModule) {
      // The setters reject null immediately, so the null checks in build() only catch values that
      // were never set.
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
