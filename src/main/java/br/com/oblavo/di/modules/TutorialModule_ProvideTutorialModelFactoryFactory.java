/*
 * Produces TutorialModelFactory objects for Dagger by asking the interactor provider for a
 * TutorialInteractor and passing it to the module's provideTutorialModelFactory. Calls run from
 * get() to provideInstance and then to proxyProvideTutorialModelFactory. The static entry points
 * let callers skip the factory instance when they already hold a module, or a module and an
 * interactor.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.ui.dialogs.tutorial.TutorialModelFactory;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorialModule_ProvideTutorialModelFactoryFactory implements Factory<TutorialModelFactory> {
  private final TutorialModule module;

  private final Provider<TutorialInteractor> interactorProvider;

  public TutorialModule_ProvideTutorialModelFactoryFactory(TutorialModule module,
      Provider<TutorialInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TutorialModelFactory get() {
    return provideInstance(module, interactorProvider);
  }

  public static TutorialModelFactory provideInstance(TutorialModule module,
      Provider<TutorialInteractor> interactorProvider) {
    // Resolves the interactor on every call rather than keeping it, so two get() calls may build
    // on different interactors.
    return proxyProvideTutorialModelFactory(module, interactorProvider.get());
  }

  public static TutorialModule_ProvideTutorialModelFactoryFactory create(TutorialModule module,
      Provider<TutorialInteractor> interactorProvider) {
    return new TutorialModule_ProvideTutorialModelFactoryFactory(module, interactorProvider);
  }

  public static TutorialModelFactory proxyProvideTutorialModelFactory(TutorialModule instance,
      TutorialInteractor interactor) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTutorialModelFactory(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
