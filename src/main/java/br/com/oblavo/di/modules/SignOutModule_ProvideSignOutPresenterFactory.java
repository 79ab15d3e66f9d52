/*
 * Supplies SignOutPresenter instances through Dagger's Factory interface by passing the stored
 * module to provideInstance, which calls the module's provideSignOutPresenter through the proxy
 * method. If that module method returns null, Preconditions.checkNotNull throws
 * NullPointerException with the given message, so callers never receive null.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.mvp.presenter.SignOutPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignOutModule_ProvideSignOutPresenterFactory implements Factory<SignOutPresenter> {
  private final SignOutModule module;

  public SignOutModule_ProvideSignOutPresenterFactory(SignOutModule module) {
    this.module = module;
  }

  @Override
  public SignOutPresenter get() {
    return provideInstance(module);
  }

  public static SignOutPresenter provideInstance(SignOutModule module) {
    return proxyProvideSignOutPresenter(module);
  }

  public static SignOutModule_ProvideSignOutPresenterFactory create(SignOutModule module) {
    return new SignOutModule_ProvideSignOutPresenterFactory(module);
  }

  public static SignOutPresenter proxyProvideSignOutPresenter(SignOutModule instance) {
    return Preconditions.checkNotNull(instance.provideSignOutPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
