/*
 * Supplies AppAnalytics by pulling an FsAnalytics from its provider and passing it to
 * AnalyticsModule.providedAppAnalytics, rejecting a null result. get() delegates to the static
 * provideInstance, which resolves the dependency and hands off to the static proxy method that
 * makes the module call and the null check. create() is equivalent to calling the constructor with
 * the same module and provider.
 */
package br.com.oblavo.di.modules;

import br.com.fs.fsanalytics.FsAnalytics;
import br.com.oblavo.analytics.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidedAppAnalyticsFactory implements Factory<AppAnalytics> {
  private final AnalyticsModule module;

  private final Provider<FsAnalytics> fsAnalyticsProvider;

  public AnalyticsModule_ProvidedAppAnalyticsFactory(
      AnalyticsModule module, Provider<FsAnalytics> fsAnalyticsProvider) {
    this.module = module;
    this.fsAnalyticsProvider = fsAnalyticsProvider;
  }

  @Override
  public AppAnalytics get() {
    return provideInstance(module, fsAnalyticsProvider);
  }

  public static AppAnalytics provideInstance(
      AnalyticsModule module, Provider<FsAnalytics> fsAnalyticsProvider) {
    // The provider is asked afresh on every call, and this factory holds no instance of its own.
    return proxyProvidedAppAnalytics(module, fsAnalyticsProvider.get());
  }

  public static AnalyticsModule_ProvidedAppAnalyticsFactory create(
      AnalyticsModule module, Provider<FsAnalytics> fsAnalyticsProvider) {
    return new AnalyticsModule_ProvidedAppAnalyticsFactory(module, fsAnalyticsProvider);
  }

  public static AppAnalytics proxyProvidedAppAnalytics(AnalyticsModule instance, FsAnalytics fsAnalytics) {
    return Preconditions.checkNotNull(
        instance.providedAppAnalytics(fsAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
