/*
 * Supplies the OfferRepository built by IapModule's providesOfferRepository. The get,
 * provideInstance and proxyProvidesOfferRepository methods form one path that calls the module on
 * every request and holds no instance of its own.
 */
package com.fs.inapp.features.iap.di;

import com.fs.inapp.features.iap.repository.multioffers.OfferRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IapModule_ProvidesOfferRepositoryFactory implements Factory<OfferRepository> {
  private final IapModule module;

  public IapModule_ProvidesOfferRepositoryFactory(IapModule module) {
    this.module = module;
  }

  @Override
  public OfferRepository get() {
    return provideInstance(module);
  }

  public static OfferRepository provideInstance(IapModule module) {
    return proxyProvidesOfferRepository(module);
  }

  public static IapModule_ProvidesOfferRepositoryFactory create(IapModule module) {
    return new IapModule_ProvidesOfferRepositoryFactory(module);
  }

  public static OfferRepository proxyProvidesOfferRepository(IapModule instance) {
    // checkNotNull throws with the message below if the module returns null, so callers never
    // receive a null repository.
    return Preconditions.checkNotNull(
        instance.providesOfferRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
