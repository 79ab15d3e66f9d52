/*
 * Wraps NpsModule.providesPreferences as a Dagger Factory with no inputs. DaggerNpsComponent
 * reaches it through the static proxy.
 */
package br.com.fs.nps.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NpsModule_ProvidesPreferencesFactory implements Factory<SharedPreferences> {
  private final NpsModule module;

  public NpsModule_ProvidesPreferencesFactory(NpsModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module);
  }

  public static SharedPreferences provideInstance(NpsModule module) {
    return proxyProvidesPreferences(module);
  }

  public static NpsModule_ProvidesPreferencesFactory create(NpsModule module) {
    return new NpsModule_ProvidesPreferencesFactory(module);
  }

  /**
   * Each call asks the module again, and a null result is turned into a NullPointerException with
   * the message.
   */
  public static SharedPreferences proxyProvidesPreferences(NpsModule instance) {
    return Preconditions.checkNotNull(
        instance.providesPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
