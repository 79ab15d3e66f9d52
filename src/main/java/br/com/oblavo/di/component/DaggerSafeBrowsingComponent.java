package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AndroidModule_ProvideBrowserInfoLoaderFactory;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.safebrowsing.BlockCategoryFragment;
import br.com.oblavo.ui.safebrowsing.BlockCategoryFragment_MembersInjector;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity_MembersInjector;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingFragment;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingFragment_MembersInjector;
import br.com.oblavo.ui.safebrowsing.WhiteListFragment;
import br.com.oblavo.ui.safebrowsing.WhiteListFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Every value is asked from the parent FsSecurityComponent at injection time, so the screens share
 * the app's FsGuard, bus and preferences. The browser loader is built anew for each injection.
 */
public final class DaggerSafeBrowsingComponent implements SafeBrowsingComponent {
  private AndroidModule androidModule;

  private FsSecurityComponent fsSecurityComponent;

  private DaggerSafeBrowsingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.androidModule = builder.androidModule;
    this.fsSecurityComponent = builder.fsSecurityComponent;
  }

  @Override
  public void inject(SafeBrowsingActivity activity) {
    injectSafeBrowsingActivity(activity);
  }

  @Override
  public void inject(SafeBrowsingFragment fragment) {
    injectSafeBrowsingFragment(fragment);
  }

  @Override
  public void inject(BlockCategoryFragment fragment) {
    injectBlockCategoryFragment(fragment);
  }

  @Override
  public void inject(WhiteListFragment fragment) {
    injectWhiteListFragment(fragment);
  }

  private SafeBrowsingActivity injectSafeBrowsingActivity(SafeBrowsingActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, Preconditions.checkNotNull(fsSecurityComponent.provideApiCache(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectNpsRules(instance, Preconditions.checkNotNull(fsSecurityComponent.providesNpsRules(), "Cannot return null from a non-@Nullable component method"));
    SafeBrowsingActivity_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SafeBrowsingFragment injectSafeBrowsingFragment(SafeBrowsingFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    SafeBrowsingFragment_MembersInjector.injectMBrowserInfoLoader(instance, AndroidModule_ProvideBrowserInfoLoaderFactory.proxyProvideBrowserInfoLoader(androidModule, Preconditions.checkNotNull(fsSecurityComponent.provideContext(), "Cannot return null from a non-@Nullable component method")));
    SafeBrowsingFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BlockCategoryFragment injectBlockCategoryFragment(BlockCategoryFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    BlockCategoryFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WhiteListFragment injectWhiteListFragment(WhiteListFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    WhiteListFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private FsSecurityComponent fsSecurityComponent;

    private Builder() {
    }

    public SafeBrowsingComponent build() {
      // AndroidModule is optional and gets a default instance; the parent component is required.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSafeBrowsingComponent(this);
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
