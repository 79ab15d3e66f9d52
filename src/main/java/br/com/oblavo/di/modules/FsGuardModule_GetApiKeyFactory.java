/*
 * Supplies the key String held by FsGuardModule, read through its getApiKey method.
 */
package br.com.oblavo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FsGuardModule_GetApiKeyFactory implements Factory<String> {
  private final FsGuardModule module;

  public FsGuardModule_GetApiKeyFactory(FsGuardModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(FsGuardModule module) {
    return proxyGetApiKey(module);
  }

  public static FsGuardModule_GetApiKeyFactory create(FsGuardModule module) {
    return new FsGuardModule_GetApiKeyFactory(module);
  }

  public static String proxyGetApiKey(FsGuardModule instance) {
    // If the module was built with a null key, this check throws NullPointerException the first
    // time the key is requested rather than at construction.
    return Preconditions.checkNotNull(
        instance.getApiKey(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
