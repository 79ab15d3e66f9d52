/*
 * Fills IapActivity's viewModelFactory field with the ViewModelProvider.Factory from its provider.
 * injectMembers takes one factory from the provider per call and stores it through the static
 * injectViewModelFactory. That method writes straight to the field, so the field must stay
 * accessible from this package.
 */
package com.fs.inapp.features.iap.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapActivity_MembersInjector implements MembersInjector<IapActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IapActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IapActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IapActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IapActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IapActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
