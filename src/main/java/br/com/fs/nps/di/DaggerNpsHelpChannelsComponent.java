/*
 * Dagger component that fills the npsHelpChannels field of NpsNeedHelpFragment and
 * NpsRateGooglePlay from a single NpsHelpChannelsModule. Each inject overload routes to a private
 * helper. The helper gets a value through the factory's static proxy and hands it to that
 * fragment's static injector setter. NpsNeedHelpFragment builds a new component in onCreate, using
 * a module made from the survey's carrier.
 */
package br.com.fs.nps.di;

import br.com.fs.nps.fragment.NpsNeedHelpFragment;
import br.com.fs.nps.fragment.NpsNeedHelpFragment_MembersInjector;
import br.com.fs.nps.fragment.NpsRateGooglePlay;
import br.com.fs.nps.fragment.NpsRateGooglePlay_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Unscoped: each injection asks the module again, so every fragment gets its own NpsHelpChannels.
 */
public final class DaggerNpsHelpChannelsComponent implements NpsHelpChannelsComponent {
  private NpsHelpChannelsModule npsHelpChannelsModule;

  private DaggerNpsHelpChannelsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.npsHelpChannelsModule = builder.npsHelpChannelsModule;
  }

  @Override
  public void inject(NpsNeedHelpFragment npsNeedHelpFragment) {
    injectNpsNeedHelpFragment(npsNeedHelpFragment);
  }

  @Override
  public void inject(NpsRateGooglePlay npsRateGooglePlay) {
    injectNpsRateGooglePlay(npsRateGooglePlay);
  }

  private NpsNeedHelpFragment injectNpsNeedHelpFragment(NpsNeedHelpFragment instance) {
    // The value comes from the module's provides method through the null-checking proxy. It is
    // written straight into the fragment's field.
    NpsNeedHelpFragment_MembersInjector.injectNpsHelpChannels(
        instance,
        NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory.proxyProvidesNpsHelpChannels(
            npsHelpChannelsModule));
    return instance;
  }

  private NpsRateGooglePlay injectNpsRateGooglePlay(NpsRateGooglePlay instance) {
    // This is the same path as the need-help fragment, with a separate module call, so the two
    // fragments do not share an instance.
    NpsRateGooglePlay_MembersInjector.injectNpsHelpChannels(
        instance,
        NpsHelpChannelsModule_ProvidesNpsHelpChannelsFactory.proxyProvidesNpsHelpChannels(
            npsHelpChannelsModule));
    return instance;
  }

  public static final class Builder {
    private NpsHelpChannelsModule npsHelpChannelsModule;

    private Builder() {}

    /**
     * Without a module there is nothing to provide from, so build throws IllegalStateException
     * naming the module class.
     */
    public NpsHelpChannelsComponent build() {
      if (npsHelpChannelsModule == null) {
        throw new IllegalStateException(
            NpsHelpChannelsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNpsHelpChannelsComponent(this);
    }

    public Builder npsHelpChannelsModule(NpsHelpChannelsModule npsHelpChannelsModule) {
      this.npsHelpChannelsModule = Preconditions.checkNotNull(npsHelpChannelsModule);
      return this;
    }
  }
}
