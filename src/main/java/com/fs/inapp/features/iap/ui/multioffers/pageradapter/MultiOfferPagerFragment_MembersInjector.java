/*
 * Gives a MultiOfferPagerFragment the ViewModelProvider.Factory it builds its view models with.
 * create wraps the provider, and injectMembers reads one factory from it. It passes that factory
 * to injectViewModelFactory, which stores it in the fragment's viewModelFactory field.
 */
package com.fs.inapp.features.iap.ui.multioffers.pageradapter;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiOfferPagerFragment_MembersInjector implements MembersInjector<MultiOfferPagerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MultiOfferPagerFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MultiOfferPagerFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MultiOfferPagerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MultiOfferPagerFragment instance) {
    // The provider is asked on every injection, so a fragment injected again receives whatever
    // instance the provider returns at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MultiOfferPagerFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
