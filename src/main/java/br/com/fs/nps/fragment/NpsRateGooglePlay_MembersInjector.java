/*
 * Sets NpsRateGooglePlay's npsHelpChannels field, the same way as the need-help injector. Either a
 * Provider is asked on each injectMembers call, or the component passes a ready value to the
 * static setter.
 */
package br.com.fs.nps.fragment;

import br.com.fs.nps.rules.NpsHelpChannels;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NpsRateGooglePlay_MembersInjector implements MembersInjector<NpsRateGooglePlay> {
  private final Provider<NpsHelpChannels> npsHelpChannelsProvider;

  public NpsRateGooglePlay_MembersInjector(Provider<NpsHelpChannels> npsHelpChannelsProvider) {
    this.npsHelpChannelsProvider = npsHelpChannelsProvider;
  }

  public static MembersInjector<NpsRateGooglePlay> create(Provider<NpsHelpChannels> npsHelpChannelsProvider) {
    return new NpsRateGooglePlay_MembersInjector(npsHelpChannelsProvider);
  }

  @Override
  public void injectMembers(NpsRateGooglePlay instance) {
    injectNpsHelpChannels(instance, npsHelpChannelsProvider.get());
  }

  /**
   * This assigns straight to the fragment's field, so the field must be non-private.
   */
  public static void injectNpsHelpChannels(NpsRateGooglePlay instance, NpsHelpChannels npsHelpChannels) {
    instance.npsHelpChannels = npsHelpChannels;
  }
}
