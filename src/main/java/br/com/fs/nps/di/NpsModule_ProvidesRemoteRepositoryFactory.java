/*
 * Wraps NpsModule.providesRemoteRepository as a Dagger Factory. It takes an NpsService and an
 * NpsRepositoryLocal from two Providers and passes both to the module. The static proxy rejects a
 * null repository.
 */
package br.com.fs.nps.di;

import br.com.fs.nps.api.NpsService;
import br.com.fs.nps.respository.NpsRepositoryLocal;
import br.com.fs.nps.respository.NpsRepositoryRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NpsModule_ProvidesRemoteRepositoryFactory implements Factory<NpsRepositoryRemote> {
  private final NpsModule module;

  private final Provider<NpsService> npsServiceProvider;

  private final Provider<NpsRepositoryLocal> localProvider;

  public NpsModule_ProvidesRemoteRepositoryFactory(
      NpsModule module,
      Provider<NpsService> npsServiceProvider,
      Provider<NpsRepositoryLocal> localProvider) {
    this.module = module;
    this.npsServiceProvider = npsServiceProvider;
    this.localProvider = localProvider;
  }

  @Override
  public NpsRepositoryRemote get() {
    return provideInstance(module, npsServiceProvider, localProvider);
  }

  public static NpsRepositoryRemote provideInstance(
      NpsModule module,
      Provider<NpsService> npsServiceProvider,
      Provider<NpsRepositoryLocal> localProvider) {
    // The service is fetched first, then the local repository, both on every call. Two get calls
    // share nothing unless the Providers themselves return the same objects.
    return proxyProvidesRemoteRepository(module, npsServiceProvider.get(), localProvider.get());
  }

  public static NpsModule_ProvidesRemoteRepositoryFactory create(
      NpsModule module,
      Provider<NpsService> npsServiceProvider,
      Provider<NpsRepositoryLocal> localProvider) {
    return new NpsModule_ProvidesRemoteRepositoryFactory(module, npsServiceProvider, localProvider);
  }

  public static NpsRepositoryRemote proxyProvidesRemoteRepository(
      NpsModule instance, NpsService npsService, NpsRepositoryLocal local) {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesRemoteRepository(npsService, local),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
