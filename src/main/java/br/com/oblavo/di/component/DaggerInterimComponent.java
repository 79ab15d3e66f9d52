/*
 * Supplies InterimFragment's dependencies from two modules and a parent FsSecurityComponent.
 * initialize wraps three parent methods in providers and feeds them to the module factories. Both
 * presenters are wrapped in DoubleCheck, so one component instance creates each presenter at most
 * once and gives the same object to every fragment it injects. inject fills AbstractFragment's
 * fields first, then InterimFragment's own.
 */
package br.com.oblavo.di.component;

import android.content.Context;

import br.com.oblavo.di.modules.InterimModule;
import br.com.oblavo.di.modules.InterimModule_ProvideInterimPresenterFactory;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.modules.SubscriptionModule_ProvideSubscriptionPresenterFactory;
import br.com.oblavo.mvp.presenter.InterimPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;
import br.com.oblavo.ui.interim.fragment.InterimFragment;
import br.com.oblavo.ui.interim.fragment.InterimFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component of the locked-feature (interim) screen.
 */
public final class DaggerInterimComponent implements InterimComponent {
  /**
   * inject calls this parent directly for the event bus and AppPref each time, instead of going
   * through a stored provider.
   */
  private FsSecurityComponent fsSecurityComponent;

  private Provider<SubscriptionApi> provideSubscriptionApiProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AppPref> provideAppPrefProvider;

  private Provider<SubscriptionPresenter> provideSubscriptionPresenterProvider;

  private Provider<InterimPresenter> provideInterimPresenterProvider;

  private DaggerInterimComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.fsSecurityComponent = builder.fsSecurityComponent;
    // These wrappers call the parent on every get() and keep no value here.
    this.provideSubscriptionApiProvider = new SubscriptionApiProvider(builder.fsSecurityComponent);
    this.provideContextProvider = new ContextProvider(builder.fsSecurityComponent);
    this.provideAppPrefProvider = new AppPrefProvider(builder.fsSecurityComponent);
    // DoubleCheck calls the factory under a lock on the first get() and returns that same
    // presenter on every later get().
    this.provideSubscriptionPresenterProvider =
        DoubleCheck.provider(SubscriptionModule_ProvideSubscriptionPresenterFactory.create(builder.subscriptionModule, provideSubscriptionApiProvider));
    // The presenter is built on the first inject, not here; until then the factory only holds the
    // context and AppPref providers.
    this.provideInterimPresenterProvider =
        DoubleCheck.provider(InterimModule_ProvideInterimPresenterFactory.create(builder.interimModule, provideContextProvider, provideAppPrefProvider));
  }

  @Override
  public void inject(InterimFragment interimFragment) {
    injectInterimFragment(interimFragment);
  }

  private InterimFragment injectInterimFragment(InterimFragment instance) {
    // Base-class fields come first, and each parent call is null-checked the same way as in the
    // provider classes below.
    AbstractFragment_MembersInjector.injectMEventBus(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    // AppPref is requested twice, once for the base mAppPref and once for mPref below; both hold
    // the same object only if the parent returns a shared one.
    AbstractFragment_MembersInjector.injectMAppPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    InterimFragment_MembersInjector.injectMPref(
        instance,
        Preconditions.checkNotNull(
            fsSecurityComponent.provideAppPref(),
            "Cannot return null from a non-@Nullable component method"));
    // For example, injecting two InterimFragments through one component gives both the same
    // SubscriptionPresenter and the same InterimPresenter.
    InterimFragment_MembersInjector.injectMSubscriptionPresenter(instance, provideSubscriptionPresenterProvider.get());
    InterimFragment_MembersInjector.injectMInterimPresenter(instance, provideInterimPresenterProvider.get());
    // The argument itself is returned, and inject discards it.
    return instance;
  }

  private static class SubscriptionApiProvider implements Provider<SubscriptionApi> {
    private final FsSecurityComponent fsSecurityComponent;

    SubscriptionApiProvider(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = fsSecurityComponent;
    }

    @Override
    public SubscriptionApi get() {
      // Throws NullPointerException with this message if the parent returns null, so a broken
      // parent fails here at get() rather than later inside a presenter.
      return Preconditions.checkNotNull(
          fsSecurityComponent.provideSubscriptionApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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

  public static final class Builder {
    private FsSecurityComponent fsSecurityComponent;

    private SubscriptionModule subscriptionModule;

    private InterimModule interimModule;

    private Builder() {}

    /**
     * The checks run in this order, so the first missing input names the exception:
     * builder().fsSecurityComponent(c).build() fails naming SubscriptionModule.
     */
    public InterimComponent build() {
      if (subscriptionModule == null) {
        throw new IllegalStateException(SubscriptionModule.class.getCanonicalName() + " must be set");
      }
      if (interimModule == null) {
        throw new IllegalStateException(InterimModule.class.getCanonicalName() + " must be set");
      }
      if (fsSecurityComponent == null) {
        throw new IllegalStateException(
            FsSecurityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInterimComponent(this);
    }

    public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
      // Setters reject null at once, so build's checks catch only setters that were never called;
      // calling a setter again replaces the earlier value.
      this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
      return this;
    }

    public Builder interimModule(InterimModule interimModule) {
      this.interimModule = Preconditions.checkNotNull(interimModule);
      return this;
    }

    public Builder fsSecurityComponent(FsSecurityComponent fsSecurityComponent) {
      this.fsSecurityComponent = Preconditions.checkNotNull(fsSecurityComponent);
      return this;
    }
  }
}
