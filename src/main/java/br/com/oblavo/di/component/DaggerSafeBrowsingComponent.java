/*
 * Builds the object graph for the safe-browsing activity and its three fragments on top of a
 * parent FsSecurityComponent. The Builder requires the parent and creates a default AndroidModule
 * when none is given. initialize then wires a context provider into the BrowserInfoLoader factory.
 * Each inject overload fills base-class fields first and then the subclass's own, taking shared
 * services straight from the parent and failing with a NullPointerException when the parent
 * returns null. Nothing is memoized here, so each injection requests again everything it receives.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.android.pm.BrowserInfoLoader;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AndroidModule_ProvideBrowserInfoLoaderFactory;
import br.com.oblavo.pref.AppPref;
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

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the safe-browsing screen and its fragments.
 */
public final class DaggerSafeBrowsingComponent implements SafeBrowsingComponent {
  /**
   * Parent that supplies the event bus, preferences, cache, NPS rules and guard. initialize sets
   * it first because every inject method reads it.
   */
  private FsSecurityComponent fsSecurityComponent;

  private Provider<Context> provideContextProvider;

  /**
   * Unscoped: each SafeBrowsingFragment injection calls get() and so asks AndroidModule again for
   * a loader, using a context fetched from the parent.
   */
  private Provider<BrowserInfoLoader> provideBrowserInfoLoaderProvider;

  private DaggerSafeBrowsingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The context provider must exist before the loader factory that takes it; assigning them in the
   * other order would pass null to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    this.provideContextProvider = new ContextProvider(builder.fsSecurityComponent);
    this.provideBrowserInfoLoaderProvider =
        AndroidModule_ProvideBrowserInfoLoaderFactory.create(builder.androidModule, provideContextProvider);
  }

  @Override
  public void inject(SafeBrowsingActivity safeBrowsingActivity) {
    injectSafeBrowsingActivity(safeBrowsingActivity);
  }

  @Override
  public void inject(SafeBrowsingFragment safeBrowsingFragment) {
    injectSafeBrowsingFragment(safeBrowsingFragment);
  }

  @Override
  public void inject(BlockCategoryFragment blockCategoryFragment) {
    injectBlockCategoryFragment(blockCategoryFragment);
  }

  @Override
  public void inject(WhiteListFragment whiteListFragment) {
    injectWhiteListFragment(whiteListFragment);
  }

  /**
   * Only the activity receives NpsRules and ApiCache. Its own field, FsGuard, is set after the
   * four base fields.
   */
  private SafeBrowsingActivity injectSafeBrowsingActivity(SafeBrowsingActivity instance) {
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
    SafeBrowsingActivity_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The browser-info loader is the only member of this component built from a module rather than
   * fetched from the parent.
   */
  private SafeBrowsingFragment injectSafeBrowsingFragment(SafeBrowsingFragment instance) {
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
    SafeBrowsingFragment_MembersInjector.injectMBrowserInfoLoader(instance, provideBrowserInfoLoaderProvider.get());
    SafeBrowsingFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * BlockCategoryFragment and WhiteListFragment receive the same three things: the two base fields
   * plus FsGuard.
   */
  private BlockCategoryFragment injectBlockCategoryFragment(BlockCategoryFragment instance) {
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
    BlockCategoryFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WhiteListFragment injectWhiteListFragment(WhiteListFragment instance) {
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
    WhiteListFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Keeps only the parent and asks it for the Context on each get(). A null result throws
   * NullPointerException with the quoted message.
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

  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private AndroidModule androidModule;

    private Builder() {}

    /**
     * AndroidModule is optional: when none was passed, a new default one is created here. The
     * parent has no default, so a builder without it fails with IllegalStateException.
     */
    public SafeBrowsingComponent build() {
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSafeBrowsingComponent(this);
    }

    /**
     * Rejects null at once, so passing null cannot be used to fall back to the default module.
     */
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
