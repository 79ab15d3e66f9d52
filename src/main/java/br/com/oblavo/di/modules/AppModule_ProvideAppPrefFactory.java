/*
 * Supplies AppPref by reading a Context from its provider and passing it to
 * AppModule.provideAppPref, with a null check on the result. Although the module method is marked
 * @Singleton, this factory itself keeps no instance, so each call to get() builds a new AppPref.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppPrefFactory implements Factory<AppPref> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppPrefFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPref get() {
    return provideInstance(module, contextProvider);
  }

  public static AppPref provideInstance(AppModule module, Provider<Context> contextProvider) {
    // The Context is resolved before the module method runs, so a failure in the Context provider
    // surfaces here.
    return proxyProvideAppPref(module, contextProvider.get());
  }

  public static AppModule_ProvideAppPrefFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAppPrefFactory(module, contextProvider);
  }

  public static AppPref proxyProvideAppPref(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAppPref(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
