/*
 * Dagger factory that builds the WebFilter binding. It holds FsGuardModule and a Provider of
 * Context, and on each get() pulls a Context from that provider and passes it to
 * FsGuardModule.providesWebFilter. A null WebFilter from the module is turned into a
 * NullPointerException by proxyProvidesWebFilter.
 */
package br.com.oblavo.di.modules;

import android.content.Context;
import br.com.fs.guard.model.WebFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsGuardModule_ProvidesWebFilterFactory implements Factory<WebFilter> {
  private final FsGuardModule module;

  private final Provider<Context> contextProvider;

  public FsGuardModule_ProvidesWebFilterFactory(FsGuardModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebFilter get() {
    return provideInstance(module, contextProvider);
  }

  public static WebFilter provideInstance(FsGuardModule module, Provider<Context> contextProvider) {
    // The Context is fetched at call time rather than at construction, so the provider is
    // consulted once per get() and the factory keeps no Context of its own.
    return proxyProvidesWebFilter(module, contextProvider.get());
  }

  public static FsGuardModule_ProvidesWebFilterFactory create(FsGuardModule module, Provider<Context> contextProvider) {
    return new FsGuardModule_ProvidesWebFilterFactory(module, contextProvider);
  }

  public static WebFilter proxyProvidesWebFilter(FsGuardModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesWebFilter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
