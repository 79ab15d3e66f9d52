/*
 * Dagger factory for FsVpnPresenter. get() resolves a Provisioning from provisioningProvider and
 * passes it to FsVpnPresenterModule.providesFsVpnPresenter, which combines it with the module's
 * stored Activity and callback. This class builds a new presenter on every get(); the single
 * instance per component that @UserScope asks for is kept outside this class.
 */
package br.com.oblavo.di.modules;

import br.com.fs.fslogin.provision.Provisioning;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsVpnPresenterModule_ProvidesFsVpnPresenterFactory implements Factory<FsVpnPresenter> {
  private final FsVpnPresenterModule module;

  private final Provider<Provisioning> provisioningProvider;

  public FsVpnPresenterModule_ProvidesFsVpnPresenterFactory(FsVpnPresenterModule module, Provider<Provisioning> provisioningProvider) {
    this.module = module;
    this.provisioningProvider = provisioningProvider;
  }

  @Override
  public FsVpnPresenter get() {
    return provideInstance(module, provisioningProvider);
  }

  public static FsVpnPresenter provideInstance(FsVpnPresenterModule module, Provider<Provisioning> provisioningProvider) {
    return proxyProvidesFsVpnPresenter(module, provisioningProvider.get());
  }

  public static FsVpnPresenterModule_ProvidesFsVpnPresenterFactory create(FsVpnPresenterModule module, Provider<Provisioning> provisioningProvider) {
    return new FsVpnPresenterModule_ProvidesFsVpnPresenterFactory(module, provisioningProvider);
  }

  /**
   * A null presenter from the module is rejected here with a NullPointerException rather than
   * being injected.
   */
  public static FsVpnPresenter proxyProvidesFsVpnPresenter(FsVpnPresenterModule instance, Provisioning provisioning) {
    return Preconditions.checkNotNull(
        instance.providesFsVpnPresenter(provisioning),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
