/*
 * Fills a LoadingFragment's dependencies: the event bus and preferences go to the inherited fields
 * through AbstractFragment_MembersInjector, then the view-model factory goes to the fragment's own
 * field. create and the constructor only store the three providers; nothing is fetched until
 * injectMembers runs.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LoadingFragment_MembersInjector implements MembersInjector<LoadingFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<LoadingVMFactory> viewmodelFactoryProvider;

  public LoadingFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<LoadingVMFactory> viewmodelFactoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.viewmodelFactoryProvider = viewmodelFactoryProvider;
  }

  public static MembersInjector<LoadingFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<LoadingVMFactory> viewmodelFactoryProvider) {
    return new LoadingFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, viewmodelFactoryProvider);
  }

  @Override
  public void injectMembers(LoadingFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    // viewmodelFactory is the only field LoadingFragment declares itself; its provider is asked
    // again on each injection.
    injectViewmodelFactory(instance, viewmodelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so it can be used without a provider; a null argument is stored as
   * given.
   */
  public static void injectViewmodelFactory(LoadingFragment instance,
      LoadingVMFactory viewmodelFactory) {
    instance.viewmodelFactory = viewmodelFactory;
  }
}
