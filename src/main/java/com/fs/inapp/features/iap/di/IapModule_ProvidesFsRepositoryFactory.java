/*
 * Supplies the FsRepository that IapModule's providesFsRepository builds. The get, provideInstance
 * and proxyProvidesFsRepository methods form one path to that module call. Nothing is cached, so
 * each get asks the module again.
 */
package com.fs.inapp.features.iap.di;

import com.fs.inapp.features.iap.repository.fs.FsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IapModule_ProvidesFsRepositoryFactory implements Factory<FsRepository> {
  private final IapModule module;

  public IapModule_ProvidesFsRepositoryFactory(IapModule module) {
    this.module = module;
  }

  @Override
  public FsRepository get() {
    return provideInstance(module);
  }

  public static FsRepository provideInstance(IapModule module) {
    return proxyProvidesFsRepository(module);
  }

  public static IapModule_ProvidesFsRepositoryFactory create(IapModule module) {
    return new IapModule_ProvidesFsRepositoryFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws with the message below if the module returns null, so a null
   * repository never reaches callers.
   */
  public static FsRepository proxyProvidesFsRepository(IapModule instance) {
    return Preconditions.checkNotNull(
        instance.providesFsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
