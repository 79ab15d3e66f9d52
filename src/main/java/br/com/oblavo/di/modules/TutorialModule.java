/*
 * Declares the tutorial dependency chain: ApiCache feeds TutorialRepository, the repository feeds
 * TutorialInteractorImpl, and the interactor feeds TutorialModelFactory. None of these providers
 * is scoped, so each request constructs new objects at its own link of the chain.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.ui.dialogs.tutorial.TutorialModelFactory;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractorImpl;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialRepository;

import dagger.Module;
import dagger.Provides;

@Module
public final class TutorialModule {

    @Provides
    TutorialInteractor provideTutorialInteractor(TutorialRepository repository) {
        return new TutorialInteractorImpl(repository);
    }

    @Provides
    TutorialRepository provideTutorialRepository(ApiCache apiCache) {
        return new TutorialRepository(apiCache);
    }

    /**
     * Declared against the TutorialInteractor interface, so any binding of that interface
     * satisfies it.
     */
    @Provides
    TutorialModelFactory provideTutorialModelFactory(TutorialInteractor interactor) {
        return new TutorialModelFactory(interactor);
    }
}
