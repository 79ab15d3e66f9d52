/*
 * Turns an IapViewModelFactory into the ViewModelProvider.Factory that the screens use, through
 * IapModule's providesIapViewModelFactory. On each get, factoryProvider is asked for an
 * IapViewModelFactory first and the module then wraps it. A null from the module is rejected with
 * an exception. Only the module and the provider are held.
 */
package com.fs.inapp.features.iap.di;

import androidx.lifecycle.ViewModelProvider;

import com.fs.inapp.features.iap.ui.IapViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IapModule_ProvidesIapViewModelFactoryFactory
    implements Factory<ViewModelProvider.Factory> {
  private final IapModule module;

  private final Provider<IapViewModelFactory> factoryProvider;

  public IapModule_ProvidesIapViewModelFactoryFactory(
      IapModule module, Provider<IapViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(module, factoryProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      IapModule module, Provider<IapViewModelFactory> factoryProvider) {
    // The provider is resolved here, before the module call. Whether the wrapped factory is shared
    // between calls depends on what that provider returns each time.
    return proxyProvidesIapViewModelFactory(module, factoryProvider.get());
  }

  public static IapModule_ProvidesIapViewModelFactoryFactory create(
      IapModule module, Provider<IapViewModelFactory> factoryProvider) {
    return new IapModule_ProvidesIapViewModelFactoryFactory(module, factoryProvider);
  }

  public static ViewModelProvider.Factory proxyProvidesIapViewModelFactory(
      IapModule instance, IapViewModelFactory factory) {
    return Preconditions.checkNotNull(
        instance.providesIapViewModelFactory(factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
