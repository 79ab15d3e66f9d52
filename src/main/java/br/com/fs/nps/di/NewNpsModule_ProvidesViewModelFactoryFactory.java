/*
 * Adapts NewNpsModule.providesViewModelFactory to Dagger's Factory interface. get and
 * provideInstance pull a remote repository from the Provider, then call the static proxy, which
 * rejects a null result. DaggerNewNpsComponent skips the factory object and calls the proxy
 * directly with a repository it built itself.
 */
package br.com.fs.nps.di;

import br.com.fs.nps.respository.NpsRepositoryRemote;
import br.com.fs.nps.viewmodel.NpsVmFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewNpsModule_ProvidesViewModelFactoryFactory implements Factory<NpsVmFactory> {
  private final NewNpsModule module;

  private final Provider<NpsRepositoryRemote> remoteRepositoryProvider;

  public NewNpsModule_ProvidesViewModelFactoryFactory(
      NewNpsModule module, Provider<NpsRepositoryRemote> remoteRepositoryProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public NpsVmFactory get() {
    return provideInstance(module, remoteRepositoryProvider);
  }

  public static NpsVmFactory provideInstance(
      NewNpsModule module, Provider<NpsRepositoryRemote> remoteRepositoryProvider) {
    // The Provider is asked on every call, so each factory gets whatever repository the Provider
    // returns at that moment.
    return proxyProvidesViewModelFactory(module, remoteRepositoryProvider.get());
  }

  public static NewNpsModule_ProvidesViewModelFactoryFactory create(
      NewNpsModule module, Provider<NpsRepositoryRemote> remoteRepositoryProvider) {
    return new NewNpsModule_ProvidesViewModelFactoryFactory(module, remoteRepositoryProvider);
  }

  public static NpsVmFactory proxyProvidesViewModelFactory(
      NewNpsModule instance, NpsRepositoryRemote remoteRepository) {
    // A null return from the module raises NullPointerException with this message instead of
    // reaching the activity.
    return Preconditions.checkNotNull(
        instance.providesViewModelFactory(remoteRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
