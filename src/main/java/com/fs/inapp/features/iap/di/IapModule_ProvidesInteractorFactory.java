/*
 * Builds the IapInteractor from three repositories: billing, FsRepository and OfferRepository. get
 * hands its three providers to provideInstance, which pulls one instance from each and passes them
 * to IapModule's providesInteractor through proxyProvidesInteractor. The module decides how they
 * are combined, while this class gathers them and refuses a null result. Each get asks the
 * providers and the module again, and nothing is cached here.
 */
package com.fs.inapp.features.iap.di;

import com.fs.inapp.features.iap.repository.fs.FsRepository;
import com.fs.inapp.features.iap.repository.iap.BillingRepository;
import com.fs.inapp.features.iap.repository.interactor.IapInteractor;
import com.fs.inapp.features.iap.repository.multioffers.OfferRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IapModule_ProvidesInteractorFactory implements Factory<IapInteractor> {
  private final IapModule module;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<FsRepository> fsRepositoryProvider;

  private final Provider<OfferRepository> offerRepositoryProvider;

  public IapModule_ProvidesInteractorFactory(
      IapModule module,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FsRepository> fsRepositoryProvider,
      Provider<OfferRepository> offerRepositoryProvider) {
    this.module = module;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.fsRepositoryProvider = fsRepositoryProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
  }

  @Override
  public IapInteractor get() {
    return provideInstance(
        module, billingRepositoryProvider, fsRepositoryProvider, offerRepositoryProvider);
  }

  public static IapInteractor provideInstance(
      IapModule module,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FsRepository> fsRepositoryProvider,
      Provider<OfferRepository> offerRepositoryProvider) {
    // The providers are called in argument order: billing, then FsRepository, then offers. If one
    // of them throws, the later ones are not asked and no interactor is made.
    return proxyProvidesInteractor(
        module,
        billingRepositoryProvider.get(),
        fsRepositoryProvider.get(),
        offerRepositoryProvider.get());
  }

  public static IapModule_ProvidesInteractorFactory create(
      IapModule module,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FsRepository> fsRepositoryProvider,
      Provider<OfferRepository> offerRepositoryProvider) {
    return new IapModule_ProvidesInteractorFactory(
        module, billingRepositoryProvider, fsRepositoryProvider, offerRepositoryProvider);
  }

  public static IapInteractor proxyProvidesInteractor(
      IapModule instance,
      BillingRepository billingRepository,
      FsRepository fsRepository,
      OfferRepository offerRepository) {
    // A null from providesInteractor ends in an exception with the message below, so no null
    // interactor is handed on, for example to IapViewModel_Factory.
    return Preconditions.checkNotNull(
        instance.providesInteractor(billingRepository, fsRepository, offerRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
