/*
 * Injects the ViewModelProvider.Factory into an IapMultiOfferActivity. injectMembers pulls one
 * factory from the provider and hands it to injectViewModelFactory, which assigns the activity's
 * viewModelFactory field.
 */
package com.fs.inapp.features.iap.ui.multioffers;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapMultiOfferActivity_MembersInjector implements MembersInjector<IapMultiOfferActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IapMultiOfferActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IapMultiOfferActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IapMultiOfferActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IapMultiOfferActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IapMultiOfferActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // Nothing checks the value for null before the assignment. The field is overwritten on every
    // call, so injecting twice keeps the later factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
