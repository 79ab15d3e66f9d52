/*
 * Hands out BillingRepository objects by calling the module's providesBillingRepository on every
 * get, with nothing cached here. A null result throws a NullPointerException with the given
 * message instead of being returned.
 */
package com.fs.inapp.features.iap.di;

import com.fs.inapp.features.iap.repository.iap.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IapModule_ProvidesBillingRepositoryFactory implements Factory<BillingRepository> {
  private final IapModule module;

  public IapModule_ProvidesBillingRepositoryFactory(IapModule module) {
    this.module = module;
  }

  @Override
  public BillingRepository get() {
    return provideInstance(module);
  }

  public static BillingRepository provideInstance(IapModule module) {
    return proxyProvidesBillingRepository(module);
  }

  /**
   * DaggerIapComponent.initialize uses this to build the first repository link of the interactor's
   * chain.
   */
  public static IapModule_ProvidesBillingRepositoryFactory create(IapModule module) {
    return new IapModule_ProvidesBillingRepositoryFactory(module);
  }

  public static BillingRepository proxyProvidesBillingRepository(IapModule instance) {
    return Preconditions.checkNotNull(
        instance.providesBillingRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
