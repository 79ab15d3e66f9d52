/*
 * Sets FsPushNotificationService.mPref from its provider: injectMembers calls get once per
 * injection and passes the result to the static injectMPref, which writes the package-private
 * field directly.
 */
package br.com.oblavo.android.services;

import br.com.oblavo.pref.AppPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FsPushNotificationService_MembersInjector implements MembersInjector<FsPushNotificationService> {
  private final Provider<AppPref> mPrefProvider;

  public FsPushNotificationService_MembersInjector(Provider<AppPref> mPrefProvider) {
    this.mPrefProvider = mPrefProvider;
  }

  public static MembersInjector<FsPushNotificationService> create(Provider<AppPref> mPrefProvider) {
    return new FsPushNotificationService_MembersInjector(mPrefProvider);
  }

  @Override
  public void injectMembers(FsPushNotificationService instance) {
    injectMPref(instance, mPrefProvider.get());
  }

  public static void injectMPref(FsPushNotificationService instance, AppPref mPref) {
    instance.mPref = mPref;
  }
}
