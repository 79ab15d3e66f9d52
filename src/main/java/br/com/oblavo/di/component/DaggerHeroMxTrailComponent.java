/*
 * Injects HeroMxTrialActivity using a parent FsSecurityComponent handed to its Builder. It keeps
 * no providers of its own: each value is fetched from the parent's public methods at injection
 * time. Each fetched value is null-checked before the field is set, so a parent returning null
 * fails with a NullPointerException.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.HeroMxTrailModule;
import br.com.oblavo.ui.AbstractActivity_MembersInjector;
import br.com.oblavo.ui.home.HeroMxTrialActivity;
import br.com.oblavo.ui.home.HeroMxTrialActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerHeroMxTrailComponent implements HeroMxTrailComponent {
  private FsSecurityComponent fsSecurityComponent;

  private DaggerHeroMxTrailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The only state; build has already ensured it is non-null.
    this.fsSecurityComponent = builder.fsSecurityComponent;
  }

  @Override
  public void inject(HeroMxTrialActivity heroMxTrialActivity) {
    injectHeroMxTrialActivity(heroMxTrialActivity);
  }

  /**
   * Sets the four AbstractActivity fields first, then the subclass's own AppPref field.
   * provideAppPref is called once for each; since the parent is known only by its interface,
   * whether both calls return the same object depends on that parent.
   */
  private HeroMxTrialActivity injectHeroMxTrialActivity(HeroMxTrialActivity instance) {
    // checkNotNull turns a null from the parent into a NullPointerException carrying the message
    // shown.
    AbstractActivity_MembersInjector.injectApiCache(
        instance,
        Preconditions.checkNotNull(fsSecurityComponent.provideApiCache(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMEventBus(
        instance, Preconditions.checkNotNull(fsSecurityComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectMPref(
        instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    AbstractActivity_MembersInjector.injectNpsRules(
        instance, Preconditions.checkNotNull(fsSecurityComponent.providesNpsRules(), "Cannot return null from a non-@Nullable component method"));
    HeroMxTrialActivity_MembersInjector.injectMAppPref(
        instance, Preconditions.checkNotNull(fsSecurityComponent.provideAppPref(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when no parent component was set; unlike the parent's builder,
     * there is no default to fall back on.
     */
    public HeroMxTrailComponent build() {
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHeroMxTrailComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder heroMxTrailModule(HeroMxTrailModule heroMxTrailModule) {
      // A null argument still throws here, even though the module is then dropped.
      Preconditions.checkNotNull(heroMxTrailModule);
      return this;
    }

    /**
     * Required; passing null throws NullPointerException immediately.
     */
    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
