/*
 * Builds LoadingViewModel instances with their AppPref. get delegates to provideInstance, which
 * reads the provider each time and constructs a new view model, while newLoadingViewModel takes
 * the AppPref directly; create only stores the provider, so nothing is read until get is called.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingViewModel_Factory implements Factory<LoadingViewModel> {
  private final Provider<AppPref> mPrefProvider;

  public LoadingViewModel_Factory(Provider<AppPref> mPrefProvider) {
    this.mPrefProvider = mPrefProvider;
  }

  @Override
  public LoadingViewModel get() {
    return provideInstance(mPrefProvider);
  }

  public static LoadingViewModel provideInstance(Provider<AppPref> mPrefProvider) {
    return new LoadingViewModel(mPrefProvider.get());
  }

  public static LoadingViewModel_Factory create(Provider<AppPref> mPrefProvider) {
    return new LoadingViewModel_Factory(mPrefProvider);
  }

  public static LoadingViewModel newLoadingViewModel(AppPref mPref) {
    return new LoadingViewModel(mPref);
  }
}
