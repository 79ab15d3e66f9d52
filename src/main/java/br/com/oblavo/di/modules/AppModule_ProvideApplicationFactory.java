/*
 * Dagger factory for the OblaVo application binding. get() and the static provideInstance both
 * route to proxyProvideApplication, which calls AppModule.provideApplication and throws
 * NullPointerException if it returns null.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.OblaVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<OblaVo> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each get() calls the module again, and reuse of one object depends
   * on the module or the component's scoping.
   */
  @Override
  public OblaVo get() {
    return provideInstance(module);
  }

  public static OblaVo provideInstance(AppModule module) {
    return proxyProvideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  public static OblaVo proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
