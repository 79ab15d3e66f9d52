/*
 * Dagger factory for WifiSecurityNotificationCenter. get() takes a fresh Context from cProvider
 * and hands it to FsGuardModule.providesWifiNotification, through the static provideInstance and
 * proxyProvidesWifiNotification chain. A null result from the module raises a NullPointerException
 * instead of being injected.
 */
package br.com.oblavo.di.modules;

import android.content.Context;
import br.com.oblavo.android.push.WifiSecurityNotificationCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsGuardModule_ProvidesWifiNotificationFactory implements Factory<WifiSecurityNotificationCenter> {
  private final FsGuardModule module;

  /**
   * Supplies the Context argument; it is read on every get(), so the factory itself never stores a
   * Context.
   */
  private final Provider<Context> cProvider;

  public FsGuardModule_ProvidesWifiNotificationFactory(FsGuardModule module, Provider<Context> cProvider) {
    this.module = module;
    this.cProvider = cProvider;
  }

  @Override
  public WifiSecurityNotificationCenter get() {
    return provideInstance(module, cProvider);
  }

  public static WifiSecurityNotificationCenter provideInstance(FsGuardModule module, Provider<Context> cProvider) {
    return proxyProvidesWifiNotification(module, cProvider.get());
  }

  public static FsGuardModule_ProvidesWifiNotificationFactory create(FsGuardModule module, Provider<Context> cProvider) {
    return new FsGuardModule_ProvidesWifiNotificationFactory(module, cProvider);
  }

  /**
   * Takes an already-resolved Context, so a caller that holds one can build the notification
   * center without going through a provider.
   */
  public static WifiSecurityNotificationCenter proxyProvidesWifiNotification(FsGuardModule instance, Context c) {
    return Preconditions.checkNotNull(
        instance.providesWifiNotification(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
