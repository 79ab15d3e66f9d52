/*
 * Wraps NpsHelpChannelsModule.providesNpsHelpChannels as a Dagger Factory with no inputs. get,
 * provideInstance and the static proxy all end in the same module call.
 * DaggerNpsHelpChannelsComponent uses only the static proxy.
 */
package br.com.fs.nps.di;

import br.com.fs.nps.rules.NpsHelpChannels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory implements Factory<NpsHelpChannels> {
  private final NpsHelpChannelsModule module;

  public NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory(NpsHelpChannelsModule module) {
    this.module = module;
  }

  @Override
  public NpsHelpChannels get() {
    return provideInstance(module);
  }

  public static NpsHelpChannels provideInstance(NpsHelpChannelsModule module) {
    return proxyProvidesNpsHelpChannels(module);
  }

  public static NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory create(NpsHelpChannelsModule module) {
    return new NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory(module);
  }

  /**
   * The module's result is null-checked here, so a null NpsHelpChannels fails at injection rather
   * than when a button is pressed.
   */
  public static NpsHelpChannels proxyProvidesNpsHelpChannels(NpsHelpChannelsModule instance) {
    return Preconditions.checkNotNull(
        instance.providesNpsHelpChannels(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
