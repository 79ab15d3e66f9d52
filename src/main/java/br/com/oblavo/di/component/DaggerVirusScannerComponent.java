package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.modules.AndroidModule_ProvideAppListLoaderFactory;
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

/**
 * Every value is asked from the parent FsSecurityComponent at injection time, so the screens share
 * the app's FsGuard, bus and preferences. The package loader is built anew for each animator.
 */
public final class DaggerVirusScannerComponent implements VirusScannerComponent {
  private AndroidModule androidModule;

  private FsSecurityComponent fsSecurityComponent;

  private DaggerVirusScannerComponent(Builder builder) {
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
  public void inject(VirusScannerActivity activity) {
    injectVirusScannerActivity(activity);
  }

  @Override
  public void inject(AntiVirusFragment fragment) {
    injectAntiVirusFragment(fragment);
  }

  @Override
  public void inject(AntiVirusFragment.PackageIconAnimator animator) {
    injectPackageIconAnimator(animator);
  }

  @Override
  public void inject(ThreatsListFragment fragment) {
    injectThreatsListFragment(fragment);
  }

  @Override
  public void inject(ThreatInfoFragment fragment) {
    injectThreatInfoFragment(fragment);
  }

  @Override
  public void inject(CleanSystemFragment fragment) {
    injectCleanSystemFragment(fragment);
  }

  private VirusScannerActivity injectVirusScannerActivity(VirusScannerActivity instance) {
    AbstractActivity_MembersInjector.injectApiCache(instance, Preconditions.checkNotNull(fsSecurityComponent.provideApiCache(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectNpsRules(instance, Preconditions.checkNotNull(fsSecurityComponent.providesNpsRules(), "Cannot return null from a non-@Nullable component method"));
    VirusScannerActivity_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    VirusScannerActivity_MembersInjector.injectAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    VirusScannerActivity_MembersInjector.injectAppAnalytics(instance, Preconditions.checkNotNull(fsSecurityComponent.providedAppAnalytics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AntiVirusFragment injectAntiVirusFragment(AntiVirusFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    AntiVirusFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    AntiVirusFragment_MembersInjector.injectMPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    AntiVirusFragment_MembersInjector.injectMFsEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AntiVirusFragment.PackageIconAnimator injectPackageIconAnimator(
      AntiVirusFragment.PackageIconAnimator instance) {
    AntiVirusFragment_PackageIconAnimator_MembersInjector.injectLoader(instance, AndroidModule_ProvideAppListLoaderFactory.proxyProvideAppListLoader(androidModule, Preconditions.checkNotNull(fsSecurityComponent.provideContext(), "Cannot return null from a non-@Nullable component method")));
    return instance;
  }

  private ThreatsListFragment injectThreatsListFragment(ThreatsListFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ThreatInfoFragment injectThreatInfoFragment(ThreatInfoFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    ThreatInfoFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CleanSystemFragment injectCleanSystemFragment(CleanSystemFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractFragment_MembersInjector.injectMAppPref(instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    CleanSystemFragment_MembersInjector.injectFsGuard(instance, Preconditions.checkNotNull(fsSecurityComponent.provideFsGuard(), "Cannot return null from a non-@Nullable component method"));
    CleanSystemFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private FsSecurityComponent fsSecurityComponent;

    private Builder() {
    }

    public VirusScannerComponent build() {
      // AndroidModule is optional and gets a default instance; the parent component is required.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVirusScannerComponent(this);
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
