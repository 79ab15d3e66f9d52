/*
 * Wires the in-app purchase screens to a view model factory built from one IapModule. initialize
 * builds a chain of providers in which the billing, FS and offer repositories feed the interactor,
 * the interactor feeds IapViewModel, and the module's bind method exposes that view model as a
 * ViewModel. Each inject method gives its activity or fragment a ViewModelProvider.Factory made by
 * getFactory. That factory is backed by a one-entry map from IapViewModel.class to the chain. The
 * Builder must receive a module before build, or build throws.
 */
package com.fs.inapp.features.iap.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fs.inapp.features.iap.ui.IapActivity;
import com.fs.inapp.features.iap.ui.IapActivity_MembersInjector;
import com.fs.inapp.features.iap.ui.IapRemoteActivity;
import com.fs.inapp.features.iap.ui.IapRemoteActivity_MembersInjector;
import com.fs.inapp.features.iap.ui.IapViewModel;
import com.fs.inapp.features.iap.ui.IapViewModelFactory;
import com.fs.inapp.features.iap.ui.IapViewModel_Factory;
import com.fs.inapp.features.iap.ui.multioffers.IapMultiOfferActivity;
import com.fs.inapp.features.iap.ui.multioffers.IapMultiOfferActivity_MembersInjector;
import com.fs.inapp.features.iap.ui.multioffers.pageradapter.MultiOfferPagerFragment;
import com.fs.inapp.features.iap.ui.multioffers.pageradapter.MultiOfferPagerFragment_MembersInjector;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Unscoped: every get() of the view model provider builds a new IapViewModel over a new interactor
 * and new repositories. ViewModelProviders keeps the first one per activity.
 */
public final class DaggerIapComponent implements IapComponent {
  /**
   * Kept past initialize because getFactory calls into the module again on every injection.
   */
  private IapModule iapModule;

  private IapModule_ProvidesBillingRepositoryFactory providesBillingRepositoryProvider;

  private IapModule_ProvidesFsRepositoryFactory providesFsRepositoryProvider;

  private IapModule_ProvidesOfferRepositoryFactory providesOfferRepositoryProvider;

  private IapModule_ProvidesInteractorFactory providesInteractorProvider;

  private IapViewModel_Factory iapViewModelProvider;

  private IapModule_BindRepoViewModelFactory bindRepoViewModelProvider;

  private DaggerIapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The map has one entry, so IapViewModel.class is the only key that finds a provider.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      getMapOfClassOfAndProviderOfViewModel() {
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
        IapViewModel.class, (Provider) bindRepoViewModelProvider);
  }

  private IapViewModelFactory getIapViewModelFactory() {
    return new IapViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Rebuilt on every call, so each injected screen gets its own factory and map, all drawing on
   * the same provider chain.
   */
  private ViewModelProvider.Factory getFactory() {
    return IapModule_ProvidesIapViewModelFactoryFactory.proxyProvidesIapViewModelFactory(
        iapModule, getIapViewModelFactory());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.iapModule = builder.iapModule;
    // Order matters because each provider takes the ones built before it. The repositories come
    // first, then the interactor, the view model and the binding that wraps it.
    this.providesBillingRepositoryProvider =
        IapModule_ProvidesBillingRepositoryFactory.create(builder.iapModule);
    this.providesFsRepositoryProvider =
        IapModule_ProvidesFsRepositoryFactory.create(builder.iapModule);
    this.providesOfferRepositoryProvider =
        IapModule_ProvidesOfferRepositoryFactory.create(builder.iapModule);
    this.providesInteractorProvider =
        IapModule_ProvidesInteractorFactory.create(
            builder.iapModule,
            providesBillingRepositoryProvider,
            providesFsRepositoryProvider,
            providesOfferRepositoryProvider);
    this.iapViewModelProvider = IapViewModel_Factory.create(providesInteractorProvider);
    this.bindRepoViewModelProvider =
        IapModule_BindRepoViewModelFactory.create(builder.iapModule, iapViewModelProvider);
  }

  /**
   * The four inject methods differ only in the target type, and each sets just its
   * viewModelFactory field.
   */
  @Override
  public void inject(IapActivity iapActivit) {
    injectIapActivity(iapActivit);
  }

  @Override
  public void injectRemote(IapRemoteActivity iapRemoteActivity) {
    injectIapRemoteActivity(iapRemoteActivity);
  }

  @Override
  public void injectMultiOffer(IapMultiOfferActivity iapMultiOfferActivity) {
    injectIapMultiOfferActivity(iapMultiOfferActivity);
  }

  @Override
  public void injectMultiOfferFragment(MultiOfferPagerFragment multiOfferPagerFragment) {
    injectMultiOfferPagerFragment(multiOfferPagerFragment);
  }

  private IapActivity injectIapActivity(IapActivity instance) {
    IapActivity_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  private IapRemoteActivity injectIapRemoteActivity(IapRemoteActivity instance) {
    IapRemoteActivity_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  private IapMultiOfferActivity injectIapMultiOfferActivity(IapMultiOfferActivity instance) {
    IapMultiOfferActivity_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  private MultiOfferPagerFragment injectMultiOfferPagerFragment(MultiOfferPagerFragment instance) {
    MultiOfferPagerFragment_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  public static final class Builder {
    private IapModule iapModule;

    private Builder() {}

    /**
     * Fails at build time rather than later, when a provider would call into a null module.
     */
    public IapComponent build() {
      if (iapModule == null) {
        throw new IllegalStateException(IapModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerIapComponent(this);
    }

    public Builder iapModule(IapModule iapModule) {
      // checkNotNull rejects null here, so build sees a null module only when this setter was
      // never called.
      this.iapModule = Preconditions.checkNotNull(iapModule);
      return this;
    }
  }
}
