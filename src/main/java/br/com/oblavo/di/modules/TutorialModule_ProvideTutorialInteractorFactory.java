/*
 * Produces TutorialInteractor instances for Dagger. get() routes the stored module and repository
 * provider through provideInstance, which fetches a TutorialRepository and passes it to
 * proxyProvideTutorialInteractor. The proxy invokes the module's provideTutorialInteractor and
 * refuses a null result. Because the module method is unscoped, each get() yields a new
 * TutorialInteractorImpl.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorialModule_ProvideTutorialInteractorFactory implements Factory<TutorialInteractor> {
  private final TutorialModule module;

  /**
   * Queried once per get(), so every interactor is built on whatever repository the provider
   * returns at that moment.
   */
  private final Provider<TutorialRepository> tutorialRepositoryProvider;

  public TutorialModule_ProvideTutorialInteractorFactory(TutorialModule module,
      Provider<TutorialRepository> tutorialRepositoryProvider) {
    this.module = module;
    this.tutorialRepositoryProvider = tutorialRepositoryProvider;
  }

  @Override
  public TutorialInteractor get() {
    return provideInstance(module, tutorialRepositoryProvider);
  }

  public static TutorialInteractor provideInstance(TutorialModule module,
      Provider<TutorialRepository> tutorialRepositoryProvider) {
    return proxyProvideTutorialInteractor(module, tutorialRepositoryProvider.get());
  }

  public static TutorialModule_ProvideTutorialInteractorFactory create(TutorialModule module,
      Provider<TutorialRepository> tutorialRepositoryProvider) {
    return new TutorialModule_ProvideTutorialInteractorFactory(module, tutorialRepositoryProvider);
  }

  public static TutorialInteractor proxyProvideTutorialInteractor(TutorialModule instance,
      TutorialRepository repository) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideTutorialInteractor(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
