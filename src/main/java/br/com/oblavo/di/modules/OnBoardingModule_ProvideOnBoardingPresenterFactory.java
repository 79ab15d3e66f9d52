/*
 * Dagger factory for OnBoardingPresenter. It keeps OnBoardingModule and providers of EventBus and
 * AppAnalytics. get() goes through the static provideInstance, which resolves both providers and
 * passes the values to proxyProvideOnBoardingPresenter. There the module's method is called, and a
 * null result raises a NullPointerException.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingModule_ProvideOnBoardingPresenterFactory implements Factory<OnBoardingPresenter> {
  private final OnBoardingModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  public OnBoardingModule_ProvideOnBoardingPresenterFactory(OnBoardingModule module, Provider<EventBus> eventBusProvider, Provider<AppAnalytics> appAnalyticsProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
  }

  @Override
  public OnBoardingPresenter get() {
    return provideInstance(module, eventBusProvider, appAnalyticsProvider);
  }

  public static OnBoardingPresenter provideInstance(OnBoardingModule module, Provider<EventBus> eventBusProvider, Provider<AppAnalytics> appAnalyticsProvider) {
    // Both providers are queried on every call, EventBus first. The factory stores neither value
    // nor the presenter, so reuse depends on the scope around it.
    return proxyProvideOnBoardingPresenter(module, eventBusProvider.get(), appAnalyticsProvider.get());
  }

  public static OnBoardingModule_ProvideOnBoardingPresenterFactory create(OnBoardingModule module, Provider<EventBus> eventBusProvider, Provider<AppAnalytics> appAnalyticsProvider) {
    return new OnBoardingModule_ProvideOnBoardingPresenterFactory(module, eventBusProvider, appAnalyticsProvider);
  }

  /**
   * Usable directly with already-resolved values, bypassing the providers.
   */
  public static OnBoardingPresenter proxyProvideOnBoardingPresenter(OnBoardingModule instance, EventBus eventBus, AppAnalytics appAnalytics) {
    return Preconditions.checkNotNull(
        instance.provideOnBoardingPresenter(eventBus, appAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
