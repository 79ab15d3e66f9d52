/*
 * Sets NewNpsActivity's npsVmFactory field. The instance path asks the Provider once on each
 * injectMembers call. The static injectNpsVmFactory takes a ready factory, and
 * DaggerNewNpsComponent calls it directly.
 */
package br.com.fs.nps;

import br.com.fs.nps.viewmodel.NpsVmFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewNpsActivity_MembersInjector implements MembersInjector<NewNpsActivity> {
  private final Provider<NpsVmFactory> npsVmFactoryProvider;

  public NewNpsActivity_MembersInjector(Provider<NpsVmFactory> npsVmFactoryProvider) {
    this.npsVmFactoryProvider = npsVmFactoryProvider;
  }

  public static MembersInjector<NewNpsActivity> create(Provider<NpsVmFactory> npsVmFactoryProvider) {
    return new NewNpsActivity_MembersInjector(npsVmFactoryProvider);
  }

  @Override
  public void injectMembers(NewNpsActivity instance) {
    injectNpsVmFactory(instance, npsVmFactoryProvider.get());
  }

  /**
   * This writes the field directly, so the field must be visible to this same-package class.
   */
  public static void injectNpsVmFactory(NewNpsActivity instance, NpsVmFactory npsVmFactory) {
    instance.npsVmFactory = npsVmFactory;
  }
}
