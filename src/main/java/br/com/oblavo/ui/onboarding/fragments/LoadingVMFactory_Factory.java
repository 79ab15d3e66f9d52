/*
 * Builds LoadingVMFactory instances from an AppPref provider. get and provideInstance read the
 * provider on every call and construct a fresh factory each time, while newLoadingVMFactory takes
 * an AppPref already at hand and skips the provider; create only wraps the provider without
 * reading it.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingVMFactory_Factory implements Factory<LoadingVMFactory> {
  private final Provider<AppPref> prefProvider;

  public LoadingVMFactory_Factory(Provider<AppPref> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public LoadingVMFactory get() {
    return provideInstance(prefProvider);
  }

  public static LoadingVMFactory provideInstance(Provider<AppPref> prefProvider) {
    return new LoadingVMFactory(prefProvider.get());
  }

  public static LoadingVMFactory_Factory create(Provider<AppPref> prefProvider) {
    return new LoadingVMFactory_Factory(prefProvider);
  }

  public static LoadingVMFactory newLoadingVMFactory(AppPref pref) {
    return new LoadingVMFactory(pref);
  }
}
