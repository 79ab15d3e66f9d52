/*
 * Supplies IapViewModel as a plain ViewModel. get takes a view model from the upstream provider
 * and passes it through the module's bindRepoViewModel, whose result must not be null. The
 * constructor and create only store the module and provider, and each get repeats the whole call.
 */
package com.fs.inapp.features.iap.di;

import androidx.lifecycle.ViewModel;

import com.fs.inapp.features.iap.ui.IapViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IapModule_BindRepoViewModelFactory implements Factory<ViewModel> {
  private final IapModule module;

  private final Provider<IapViewModel> iapViewModelProvider;

  public IapModule_BindRepoViewModelFactory(
      IapModule module, Provider<IapViewModel> iapViewModelProvider) {
    this.module = module;
    this.iapViewModelProvider = iapViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, iapViewModelProvider);
  }

  public static ViewModel provideInstance(
      IapModule module, Provider<IapViewModel> iapViewModelProvider) {
    // Each call takes a new value from the upstream provider, with no caching here.
    return proxyBindRepoViewModel(module, iapViewModelProvider.get());
  }

  public static IapModule_BindRepoViewModelFactory create(
      IapModule module, Provider<IapViewModel> iapViewModelProvider) {
    return new IapModule_BindRepoViewModelFactory(module, iapViewModelProvider);
  }

  /**
   * A null from bindRepoViewModel fails here with a NullPointerException carrying this message,
   * instead of reaching the view model map.
   */
  public static ViewModel proxyBindRepoViewModel(IapModule instance, IapViewModel iapViewModel) {
    return Preconditions.checkNotNull(
        instance.bindRepoViewModel(iapViewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
