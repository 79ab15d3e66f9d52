/*
 * Injects VirusScannerActivity, four scanner fragments and AntiVirusFragment.PackageIconAnimator
 * with objects taken from FsSecurityComponent. Most injection helpers call the parent's provide
 * methods directly on every injection and wrap each result in a null check, so a null from the
 * parent stops that injection with NullPointerException. Only PackageIconAnimator goes through a
 * provider chain: ContextProvider reads the parent's Context, and AndroidModule's app-list loader
 * factory turns it into a PackageInfoLoader. In each helper the AbstractActivity or
 * AbstractFragment members are set before the subclass's own members.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.guard.FsGuard;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.android.pm.PackageInfoLoader;
import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AndroidModule_ProvideAppListLoaderFactory;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity_MembersInjector;
import br.com.oblavo.ui.antivirus.fragments.AntiVirusFragment;
import br.com.oblavo.ui.antivirus.fragments.AntiVirusFragment_MembersInjector;
import br.com.oblavo.ui.antivirus.fragments.AntiVirusFragment_PackageIconAnimator_MembersInjector;
import br.com.oblavo.ui.antivirus.fragments.CleanSystemFragment;
import br.com.oblavo.ui.antivirus.fragments.CleanSystemFragment_MembersInjector;
import br.com.oblavo.ui.antivirus.fragments.ThreatInfoFragment;
import br.com.oblavo.ui.antivirus.fragments.ThreatInfoFragment_MembersInjector;
import br.com.oblavo.ui.antivirus.fragments.ThreatsListFragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the virus scanner and its fragments.
 */
public final class DaggerVirusScannerComponent implements VirusScannerComponent {
  /**
   * Parent component queried on every injection; it is set once in initialize and is never null,
   * because build refuses to run without it.
   */
  private FsSecurityComponent fsSecurityComponent;

  /**
   * Reads the parent's Context on demand; it is the only input of the loader provider.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Source of the PackageInfoLoader handed to PackageIconAnimator, built from an AndroidModule
   * that build defaults when none was set.
   */
  private Provider<PackageInfoLoader> provideAppListLoaderProvider;

  /**
   * Private, so instances come only from Builder.build, which guarantees a non-null parent and
   * module before initialize runs.
   */
  private DaggerVirusScannerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The context provider must exist before the loader factory is created; otherwise the factory
   * would receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    this.provideContextProvider = new ContextProvider(builder.fsSecurityComponent);
    this.provideAppListLoaderProvider =
        AndroidModule_ProvideAppListLoaderFactory.create(builder.androidModule, provideContextProvider);
  }

  @Override
  public void inject(VirusScannerActivity virusScannerActivity) {
    injectVirusScannerActivity(virusScannerActivity);
  }

  @Override
  public void inject(AntiVirusFragment antiVirusFragment) {
    injectAntiVirusFragment(antiVirusFragment);
  }

  @Override
  public void inject(CleanSystemFragment cleanSystemFragment) {
    injectCleanSystemFragment(cleanSystemFragment);
  }

  @Override
  public void inject(ThreatInfoFragment threatInfoFragment) {
    injectThreatInfoFragment(threatInfoFragment);
  }

  @Override
  public void inject(ThreatsListFragment threatsListFragment) {
    injectThreatsListFragment(threatsListFragment);
  }

  @Override
  public void inject(AntiVirusFragment.PackageIconAnimator packageIconAnimator) {
    injectPackageIconAnimator(packageIconAnimator);
  }

  /**
   * Fills AbstractActivity's four members first (ApiCache, event bus, AppPref, NpsRules), then the
   * activity's own FsGuard, AppPref and AppAnalytics. provideAppPref is called twice, once for the
   * base member and once for the subclass member. If any call returns null, the method stops
   * midway with the earlier members already set.
   */
  private VirusScannerActivity injectVirusScannerActivity(VirusScannerActivity instance) {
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
    VirusScannerActivity_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    VirusScannerActivity_MembersInjector.injectAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    VirusScannerActivity_MembersInjector.injectAppAnalytics(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.providedAppAnalytics(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same pattern for a fragment: AbstractFragment's event bus and AppPref, then the subclass's
   * FsGuard, AppPref and event bus. The parent's EventBus and AppPref are therefore each requested
   * twice per injection.
   */
  private AntiVirusFragment injectAntiVirusFragment(AntiVirusFragment instance) {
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
    AntiVirusFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    AntiVirusFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    AntiVirusFragment_MembersInjector.injectMFsEventBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fragment members, then FsGuard, plus the event bus once more for the subclass member
   * named bus.
   */
  private CleanSystemFragment injectCleanSystemFragment(CleanSystemFragment instance) {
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
    CleanSystemFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    CleanSystemFragment_MembersInjector.injectBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base fragment members plus FsGuard; nothing else is set on ThreatInfoFragment.
   */
  private ThreatInfoFragment injectThreatInfoFragment(ThreatInfoFragment instance) {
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
    ThreatInfoFragment_MembersInjector.injectFsGuard(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideFsGuard(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the AbstractFragment members are set; ThreatsListFragment receives nothing of its own
   * from this component.
   */
  private ThreatsListFragment injectThreatsListFragment(ThreatsListFragment instance) {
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
    return instance;
  }

  /**
   * The one injection that uses the provider chain: each call asks the loader provider for a
   * PackageInfoLoader rather than calling the parent directly.
   */
  private AntiVirusFragment.PackageIconAnimator injectPackageIconAnimator(AntiVirusFragment.PackageIconAnimator instance) {
    AntiVirusFragment_PackageIconAnimator_MembersInjector.injectLoader(instance, provideAppListLoaderProvider.get());
    return instance;
  }

  /**
   * Calls provideContext on every get rather than caching it, and rejects a null Context with the
   * message below.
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
     * AndroidModule is optional and defaults to new AndroidModule(); a missing FsSecurityComponent
     * throws IllegalStateException naming that interface.
     */
    public VirusScannerComponent build() {
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVirusScannerComponent(this);
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Both setters reject null immediately and return this; a repeated call replaces the earlier
     * value.
     */
    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
