/*
 * Sets the viewModelFactory field of an IapRemoteActivity from a provider of
 * ViewModelProvider.Factory. Each injectMembers call asks the provider once and assigns the result
 * through the static injectViewModelFactory.
 */
package com.fs.inapp.features.iap.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapRemoteActivity_MembersInjector implements MembersInjector<IapRemoteActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IapRemoteActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IapRemoteActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IapRemoteActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IapRemoteActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(IapRemoteActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field write, so the activity must not use viewModelFactory before
    // injectMembers has run, or it reads whatever the field held before.
    instance.viewModelFactory = viewModelFactory;
  }
}
