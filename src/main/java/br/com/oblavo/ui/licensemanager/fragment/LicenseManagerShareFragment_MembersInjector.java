/*
 * Supplies the fragment's dependencies from one provider per dependency. injectMembers first fills
 * the superclass's EventBus and AppPref fields through AbstractFragment_MembersInjector, then the
 * fragment's own presenter and preference fields. The static inject methods assign the fields
 * directly, so those fields cannot be private.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LicenseManagerShareFragment_MembersInjector implements MembersInjector<LicenseManagerShareFragment> {
  private final Provider<EventBus> mEventBusProvider;

  /**
   * A single AppPref provider serves both the superclass's mAppPref and this fragment's mPref;
   * get() is called separately for each field.
   */
  private final Provider<AppPref> mAppPrefAndMPrefProvider;

  private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;

  public LicenseManagerShareFragment_MembersInjector(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefAndMPrefProvider = mAppPrefAndMPrefProvider;
    this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
  }

  public static MembersInjector<LicenseManagerShareFragment> create(
      Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefAndMPrefProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider) {
    return new LicenseManagerShareFragment_MembersInjector(
        mEventBusProvider, mAppPrefAndMPrefProvider, mLicenseManagerPresenterProvider);
  }

  @Override
  public void injectMembers(LicenseManagerShareFragment instance) {
    // Superclass fields are filled before the subclass's own fields.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefAndMPrefProvider.get());
    injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
    injectMPref(instance, mAppPrefAndMPrefProvider.get());
  }

  public static void injectMLicenseManagerPresenter(
      LicenseManagerShareFragment instance, LicenseManagerPresenter mLicenseManagerPresenter) {
    instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
  }

  public static void injectMPref(LicenseManagerShareFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }
}
