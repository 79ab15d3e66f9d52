/*
 * Supplies a PackageInfoLoader by taking a Context from its provider and passing it to
 * AndroidModule.provideAppListLoader, whose name differs from the type it returns. Calls run from
 * get() to provideInstance to the static proxy, which makes the module call and rejects a null
 * result.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.android.pm.PackageInfoLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideAppListLoaderFactory implements Factory<PackageInfoLoader> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideAppListLoaderFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfoLoader get() {
    return provideInstance(module, contextProvider);
  }

  public static PackageInfoLoader provideInstance(
      AndroidModule module, Provider<Context> contextProvider) {
    // The Context is fetched on each call, so a new loader is built every time get() runs.
    return proxyProvideAppListLoader(module, contextProvider.get());
  }

  public static AndroidModule_ProvideAppListLoaderFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideAppListLoaderFactory(module, contextProvider);
  }

  public static PackageInfoLoader proxyProvideAppListLoader(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAppListLoader(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
