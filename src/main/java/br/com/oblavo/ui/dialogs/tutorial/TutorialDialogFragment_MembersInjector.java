/*
 * Dagger member injection for TutorialDialogFragment: each injectMembers call asks the provider
 * for a factory and writes it into the fragment's field.
 */
package br.com.oblavo.ui.dialogs.tutorial;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects TutorialDialogFragment: its view model factory only.
 */
public final class TutorialDialogFragment_MembersInjector
    implements MembersInjector<TutorialDialogFragment> {
  private final Provider<TutorialModelFactory> viewModelFactoryProvider;

  public TutorialDialogFragment_MembersInjector(
      Provider<TutorialModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TutorialDialogFragment> create(
      Provider<TutorialModelFactory> viewModelFactoryProvider) {
    return new TutorialDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TutorialDialogFragment instance) {
    // The provider is asked on every injection; whether it hands back a new factory depends on its
    // binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      TutorialDialogFragment instance, TutorialModelFactory viewModelFactory) {
    // This is a direct field write, so the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
