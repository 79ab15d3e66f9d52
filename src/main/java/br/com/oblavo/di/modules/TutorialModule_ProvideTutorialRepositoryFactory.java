/*
 * Produces TutorialRepository objects for Dagger. get() passes the module and ApiCache provider to
 * provideInstance, which resolves an ApiCache and hands it to proxyProvideTutorialRepository. The
 * proxy calls the module's provideTutorialRepository, which constructs a new repository each time,
 * and checkNotNull turns a null result into a NullPointerException.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorialModule_ProvideTutorialRepositoryFactory implements Factory<TutorialRepository> {
  private final TutorialModule module;

  private final Provider<ApiCache> apiCacheProvider;

  public TutorialModule_ProvideTutorialRepositoryFactory(TutorialModule module,
      Provider<ApiCache> apiCacheProvider) {
    this.module = module;
    this.apiCacheProvider = apiCacheProvider;
  }

  @Override
  public TutorialRepository get() {
    return provideInstance(module, apiCacheProvider);
  }

  public static TutorialRepository provideInstance(TutorialModule module,
      Provider<ApiCache> apiCacheProvider) {
    // The ApiCache is looked up on each call, so whether repositories share one cache depends on
    // that provider's own scoping.
    return proxyProvideTutorialRepository(module, apiCacheProvider.get());
  }

  public static TutorialModule_ProvideTutorialRepositoryFactory create(TutorialModule module,
      Provider<ApiCache> apiCacheProvider) {
    return new TutorialModule_ProvideTutorialRepositoryFactory(module, apiCacheProvider);
  }

  public static TutorialRepository proxyProvideTutorialRepository(TutorialModule instance,
      ApiCache apiCache) {
    return Preconditions.checkNotNull(instance.provideTutorialRepository(apiCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
