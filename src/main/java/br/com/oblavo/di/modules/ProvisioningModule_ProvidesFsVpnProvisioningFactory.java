/*
 * Dagger factory that supplies Provisioning by calling
 * ProvisioningModule.providesFsVpnProvisioning. get, provideInstance and
 * proxyProvidesFsVpnProvisioning form a straight chain with no providers, since the module method
 * takes no arguments.
 */
package br.com.oblavo.di.modules;

import br.com.fs.fslogin.provision.Provisioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvisioningModule_ProvidesFsVpnProvisioningFactory implements Factory<Provisioning> {
  private final ProvisioningModule module;

  public ProvisioningModule_ProvidesFsVpnProvisioningFactory(ProvisioningModule module) {
    this.module = module;
  }

  @Override
  public Provisioning get() {
    return provideInstance(module);
  }

  public static Provisioning provideInstance(ProvisioningModule module) {
    return proxyProvidesFsVpnProvisioning(module);
  }

  public static ProvisioningModule_ProvidesFsVpnProvisioningFactory create(ProvisioningModule module) {
    return new ProvisioningModule_ProvidesFsVpnProvisioningFactory(module);
  }

  public static Provisioning proxyProvidesFsVpnProvisioning(ProvisioningModule instance) {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.providesFsVpnProvisioning(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
