/*
 * Supplies VpnClient for Dagger by calling the module's providesVpnClient, which returns
 * VpnClient.get(). The call path runs get(), then provideInstance, then proxyProvidesVpnClient,
 * where checkNotNull throws NullPointerException if VpnClient.get() returned null.
 */
package br.com.oblavo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fs.security.vpn.VpnClient;

public final class VpnClientModule_ProvidesVpnClientFactory implements Factory<VpnClient> {
  private final VpnClientModule module;

  public VpnClientModule_ProvidesVpnClientFactory(VpnClientModule module) {
    this.module = module;
  }

  @Override
  public VpnClient get() {
    return provideInstance(module);
  }

  public static VpnClient provideInstance(VpnClientModule module) {
    return proxyProvidesVpnClient(module);
  }

  public static VpnClientModule_ProvidesVpnClientFactory create(VpnClientModule module) {
    return new VpnClientModule_ProvidesVpnClientFactory(module);
  }

  public static VpnClient proxyProvidesVpnClient(VpnClientModule instance) {
    return Preconditions.checkNotNull(instance.providesVpnClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
