/*
 * Fills a ProfilePictureFragment's injected fields. injectMembers sets the base fragment's event
 * bus and AppPref fields, then the fragment's own mPref, calling the AppPref provider's get() once
 * for each AppPref field. The static injectMPref can also set mPref alone.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfilePictureFragment_MembersInjector implements MembersInjector<ProfilePictureFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  /**
   * Holds only the providers; nothing is obtained until injectMembers runs.
   */
  public ProfilePictureFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
  }

  public static MembersInjector<ProfilePictureFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider) {
    return new ProfilePictureFragment_MembersInjector(mEventBusProvider, mAppPrefProvider);
  }

  @Override
  public void injectMembers(ProfilePictureFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectMPref(instance, mAppPrefProvider.get());
  }

  public static void injectMPref(ProfilePictureFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }
}
