/*
 * Supplies FsAnalytics by calling AnalyticsModule.providesFsAnalytics on the held module, with no
 * other inputs; get() and provideInstance both route to the static proxy method.
 */
package br.com.oblavo.di.modules;

import br.com.fs.fsanalytics.FsAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesFsAnalyticsFactory implements Factory<FsAnalytics> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesFsAnalyticsFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public FsAnalytics get() {
    return provideInstance(module);
  }

  public static FsAnalytics provideInstance(AnalyticsModule module) {
    return proxyProvidesFsAnalytics(module);
  }

  public static AnalyticsModule_ProvidesFsAnalyticsFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvidesFsAnalyticsFactory(module);
  }

  public static FsAnalytics proxyProvidesFsAnalytics(AnalyticsModule instance) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of handing null on.
    return Preconditions.checkNotNull(
        instance.providesFsAnalytics(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
