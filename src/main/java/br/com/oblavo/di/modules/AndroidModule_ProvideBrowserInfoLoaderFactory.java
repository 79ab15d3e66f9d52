/*
 * Supplies a BrowserInfoLoader from AndroidModule.provideBrowserInfoLoader, feeding it the Context
 * taken from the held provider. get() defers to the static provideInstance, which resolves the
 * Context and calls the static proxy; create() is equivalent to the constructor.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.android.pm.BrowserInfoLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideBrowserInfoLoaderFactory
    implements Factory<BrowserInfoLoader> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideBrowserInfoLoaderFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BrowserInfoLoader get() {
    return provideInstance(module, contextProvider);
  }

  public static BrowserInfoLoader provideInstance(
      AndroidModule module, Provider<Context> contextProvider) {
    return proxyProvideBrowserInfoLoader(module, contextProvider.get());
  }

  public static AndroidModule_ProvideBrowserInfoLoaderFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideBrowserInfoLoaderFactory(module, contextProvider);
  }

  public static BrowserInfoLoader proxyProvideBrowserInfoLoader(AndroidModule instance, Context context) {
    // Throws NullPointerException with the given message if the module method returns null, so a
    // BrowserInfoLoader from here is never null.
    return Preconditions.checkNotNull(
        instance.provideBrowserInfoLoader(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
