/*
 * Dagger factory for NpsRules. On each get() it takes a Context from contextProvider and calls
 * FsNpsModule.providesNpsRules, which builds a new rules object from that Context's app-name
 * string resource and the device model. The result passes the null check in proxyProvidesNpsRules,
 * and nothing is cached, so each injection gets its own rules.
 */
package br.com.oblavo.di.modules;

import android.content.Context;
import br.com.fs.nps.rules.NpsRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsNpsModule_ProvidesNpsRulesFactory implements Factory<NpsRules> {
  private final FsNpsModule module;

  private final Provider<Context> contextProvider;

  public FsNpsModule_ProvidesNpsRulesFactory(FsNpsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NpsRules get() {
    return provideInstance(module, contextProvider);
  }

  public static NpsRules provideInstance(FsNpsModule module, Provider<Context> contextProvider) {
    return proxyProvidesNpsRules(module, contextProvider.get());
  }

  public static FsNpsModule_ProvidesNpsRulesFactory create(FsNpsModule module, Provider<Context> contextProvider) {
    return new FsNpsModule_ProvidesNpsRulesFactory(module, contextProvider);
  }

  public static NpsRules proxyProvidesNpsRules(FsNpsModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesNpsRules(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
