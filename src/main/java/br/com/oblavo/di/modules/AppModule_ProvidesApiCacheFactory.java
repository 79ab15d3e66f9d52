/*
 * Supplies ApiCache by calling AppModule.providesApiCache on the held module; no provider is
 * needed because the module builds the cache from its own stored Context.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApiCacheFactory implements Factory<ApiCache> {
  private final AppModule module;

  public AppModule_ProvidesApiCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiCache get() {
    return provideInstance(module);
  }

  public static ApiCache provideInstance(AppModule module) {
    return proxyProvidesApiCache(module);
  }

  public static AppModule_ProvidesApiCacheFactory create(AppModule module) {
    return new AppModule_ProvidesApiCacheFactory(module);
  }

  public static ApiCache proxyProvidesApiCache(AppModule instance) {
    // Each call yields a new ApiCache from the module; a null one is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNull(
        instance.providesApiCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
