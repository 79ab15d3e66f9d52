/*
 * Wraps NpsModule.providesLocalRepository as a Dagger Factory. It takes SharedPreferences from a
 * Provider and passes them to the module. get and provideInstance share one path that ends in the
 * null-checking static proxy.
 */
package br.com.fs.nps.di;

import android.content.SharedPreferences;

import br.com.fs.nps.respository.NpsRepositoryLocal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NpsModule_ProvidesLocalRepositoryFactory implements Factory<NpsRepositoryLocal> {
  private final NpsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public NpsModule_ProvidesLocalRepositoryFactory(
      NpsModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NpsRepositoryLocal get() {
    return provideInstance(module, preferencesProvider);
  }

  public static NpsRepositoryLocal provideInstance(
      NpsModule module, Provider<SharedPreferences> preferencesProvider) {
    // The preferences are fetched on each call, so every repository is built from whatever the
    // Provider returns at that time.
    return proxyProvidesLocalRepository(module, preferencesProvider.get());
  }

  public static NpsModule_ProvidesLocalRepositoryFactory create(
      NpsModule module, Provider<SharedPreferences> preferencesProvider) {
    return new NpsModule_ProvidesLocalRepositoryFactory(module, preferencesProvider);
  }

  public static NpsRepositoryLocal proxyProvidesLocalRepository(
      NpsModule instance, SharedPreferences preferences) {
    // This throws NullPointerException with the message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesLocalRepository(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
