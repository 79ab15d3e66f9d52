/*
 * Creates IapViewModel instances from an IapInteractor. get and provideInstance pull an interactor
 * from the provider on every call and construct a new view model. newIapViewModel does the same
 * with an interactor already in hand.
 */
package com.fs.inapp.features.iap.ui;

import com.fs.inapp.features.iap.repository.interactor.IapInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapViewModel_Factory implements Factory<IapViewModel> {
  private final Provider<IapInteractor> interactorProvider;

  public IapViewModel_Factory(Provider<IapInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IapViewModel get() {
    return provideInstance(interactorProvider);
  }

  public static IapViewModel provideInstance(Provider<IapInteractor> interactorProvider) {
    // Each call builds a new IapViewModel, and no instance is kept or reused here.
    return new IapViewModel(interactorProvider.get());
  }

  public static IapViewModel_Factory create(Provider<IapInteractor> interactorProvider) {
    return new IapViewModel_Factory(interactorProvider);
  }

  public static IapViewModel newIapViewModel(IapInteractor interactor) {
    return new IapViewModel(interactor);
  }
}
