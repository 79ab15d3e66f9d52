/*
 * Fills the injected fields of a LoginFragment from seven providers. injectMembers first sets the
 * two fields its base fragment declares, then the seven fields LoginFragment declares itself, each
 * through a static setter that other code can also call alone. The AppPref provider feeds two
 * fields, and the OnBoardingPresenter provider feeds two (mPresenter and mOnBoardingPresenter),
 * each with its own get() call. Only the providers are stored, so one injector can serve many
 * fragments.
 */
package br.com.oblavo.ui.onboarding.fragments;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<FsGuard> fsGuardProvider;

  private final Provider<OnBoardingPresenter> mOnBoardingPresenterProvider;

  private final Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider;

  private final Provider<SubscriptionPresenter> mSubscriptionPresenterProvider;

  private final Provider<PackageInfoPresenter> mPackageInfoPresenterProvider;

  /**
   * Keeps the providers without calling them, so no instance is obtained until injectMembers runs.
   */
  public LoginFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<FsGuard> fsGuardProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
      Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.fsGuardProvider = fsGuardProvider;
    this.mOnBoardingPresenterProvider = mOnBoardingPresenterProvider;
    this.mLicenseManagerPresenterProvider = mLicenseManagerPresenterProvider;
    this.mSubscriptionPresenterProvider = mSubscriptionPresenterProvider;
    this.mPackageInfoPresenterProvider = mPackageInfoPresenterProvider;
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor, so callers
   * that pass providers by position must keep that order.
   */
  public static MembersInjector<LoginFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<FsGuard> fsGuardProvider,
      Provider<OnBoardingPresenter> mOnBoardingPresenterProvider,
      Provider<LicenseManagerPresenter> mLicenseManagerPresenterProvider,
      Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<PackageInfoPresenter> mPackageInfoPresenterProvider) {
    return new LoginFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, fsGuardProvider, mOnBoardingPresenterProvider, mLicenseManagerPresenterProvider, mSubscriptionPresenterProvider, mPackageInfoPresenterProvider);
  }

  /**
   * Base-class fields are set first, then this class's own. get() is called once per field, so a
   * provider that does not hand out one shared instance gives mAppPref and mPref, or mPresenter
   * and mOnBoardingPresenter, separate objects.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    injectMPref(instance, mAppPrefProvider.get());
    injectFsGuard(instance, fsGuardProvider.get());
    // mPresenter and, at the end, mOnBoardingPresenter both come from the OnBoardingPresenter
    // provider.
    injectMPresenter(instance, mOnBoardingPresenterProvider.get());
    injectMLicenseManagerPresenter(instance, mLicenseManagerPresenterProvider.get());
    injectMSubscriptionPresenter(instance, mSubscriptionPresenterProvider.get());
    injectMPackageInfoPresenter(instance, mPackageInfoPresenterProvider.get());
    injectMOnBoardingPresenter(instance, mOnBoardingPresenterProvider.get());
  }

  /**
   * Each setter writes one field directly, so these fields must stay reachable from this package
   * and cannot be private.
   */
  public static void injectMPref(LoginFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectFsGuard(LoginFragment instance, FsGuard fsGuard) {
    instance.fsGuard = fsGuard;
  }

  public static void injectMPresenter(LoginFragment instance, OnBoardingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMLicenseManagerPresenter(LoginFragment instance,
      LicenseManagerPresenter mLicenseManagerPresenter) {
    instance.mLicenseManagerPresenter = mLicenseManagerPresenter;
  }

  public static void injectMSubscriptionPresenter(LoginFragment instance,
      SubscriptionPresenter mSubscriptionPresenter) {
    instance.mSubscriptionPresenter = mSubscriptionPresenter;
  }

  public static void injectMPackageInfoPresenter(LoginFragment instance,
      PackageInfoPresenter mPackageInfoPresenter) {
    instance.mPackageInfoPresenter = mPackageInfoPresenter;
  }

  public static void injectMOnBoardingPresenter(LoginFragment instance,
      OnBoardingPresenter mOnBoardingPresenter) {
    instance.mOnBoardingPresenter = mOnBoardingPresenter;
  }
}
