/*
 * Sets NpsNeedHelpFragment's npsHelpChannels field. The instance path asks its Provider once per
 * injectMembers call. DaggerNpsHelpChannelsComponent calls the static setter with a value it got
 * from the module.
 */
package br.com.fs.nps.fragment;

import br.com.fs.nps.rules.NpsHelpChannels;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NpsNeedHelpFragment_MembersInjector implements MembersInjector<NpsNeedHelpFragment> {
  private final Provider<NpsHelpChannels> npsHelpChannelsProvider;

  public NpsNeedHelpFragment_MembersInjector(Provider<NpsHelpChannels> npsHelpChannelsProvider) {
    this.npsHelpChannelsProvider = npsHelpChannelsProvider;
  }

  public static MembersInjector<NpsNeedHelpFragment> create(Provider<NpsHelpChannels> npsHelpChannelsProvider) {
    return new NpsNeedHelpFragment_MembersInjector(npsHelpChannelsProvider);
  }

  @Override
  public void injectMembers(NpsNeedHelpFragment instance) {
    injectNpsHelpChannels(instance, npsHelpChannelsProvider.get());
  }

  /**
   * This writes the field directly, which requires it to be visible from this package.
   */
  public static void injectNpsHelpChannels(NpsNeedHelpFragment instance, NpsHelpChannels npsHelpChannels) {
    instance.npsHelpChannels = npsHelpChannels;
  }
}
