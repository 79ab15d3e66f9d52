/*
 * Dagger factory for the logging flag. It resolves AppPref, calls
 * RestModule.provideIsLoggerEnabled and boxes the primitive result as a Boolean to fit
 * Factory<Boolean>.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideIsLoggerEnabledFactory implements Factory<Boolean> {
  private final RestModule module;

  private final Provider<AppPref> appPrefProvider;

  public RestModule_ProvideIsLoggerEnabledFactory(
      RestModule module, Provider<AppPref> appPrefProvider) {
    this.module = module;
    this.appPrefProvider = appPrefProvider;
  }

  @Override
  public Boolean get() {
    return provideInstance(module, appPrefProvider);
  }

  /**
   * No null check is needed because the module returns a primitive boolean. Each call also makes
   * the module store the resolved AppPref.
   */
  public static Boolean provideInstance(RestModule module, Provider<AppPref> appPrefProvider) {
    return Boolean.valueOf(proxyProvideIsLoggerEnabled(module, appPrefProvider.get()));
  }

  public static RestModule_ProvideIsLoggerEnabledFactory create(
      RestModule module, Provider<AppPref> appPrefProvider) {
    return new RestModule_ProvideIsLoggerEnabledFactory(module, appPrefProvider);
  }

  public static boolean proxyProvideIsLoggerEnabled(RestModule instance, AppPref appPref) {
    return instance.provideIsLoggerEnabled(appPref);
  }
}
