/*
 * Sets the event bus and preferences fields of an AbstractFragment from two providers.
 * injectMembers calls get() on each provider once per call, bus first and preferences second. The
 * static inject methods each assign a single field and can be called on their own with a ready
 * value.
 */
package br.com.oblavo.ui;

import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractFragment_MembersInjector implements MembersInjector<AbstractFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  public AbstractFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
  }

  public static MembersInjector<AbstractFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider) {
    return new AbstractFragment_MembersInjector(mEventBusProvider, mAppPrefProvider);
  }

  @Override
  public void injectMembers(AbstractFragment instance) {
    injectMEventBus(instance, mEventBusProvider.get());
    injectMAppPref(instance, mAppPrefProvider.get());
  }

  public static void injectMEventBus(AbstractFragment instance, EventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectMAppPref(AbstractFragment instance, AppPref mAppPref) {
    instance.mAppPref = mAppPref;
  }
}
