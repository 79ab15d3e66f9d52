/*
 * Fills the injected fields of CloudStorageFragment from four providers given to the constructor
 * or to create. The fragment's onViewCreated triggers this through its component. injectMembers
 * first sets the two fields declared on AbstractFragment through AbstractFragment_MembersInjector.
 * It then assigns the fragment's own presenter, preference and analytics fields through the static
 * inject methods, which write the fields directly.
 */
package br.com.oblavo.ui.cloudstorage.fragments;

import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CloudStorageFragment_MembersInjector implements MembersInjector<CloudStorageFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<CloudStoragePresenter> mPresenterProvider;

  private final Provider<AppAnalytics> mAnalyticsProvider;

  public CloudStorageFragment_MembersInjector(Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefProvider, Provider<CloudStoragePresenter> mPresenterProvider, Provider<AppAnalytics> mAnalyticsProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.appPrefProvider = appPrefProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  public static MembersInjector<CloudStorageFragment> create(Provider<EventBus> mEventBusProvider, Provider<AppPref> appPrefProvider, Provider<CloudStoragePresenter> mPresenterProvider, Provider<AppAnalytics> mAnalyticsProvider) {
    return new CloudStorageFragment_MembersInjector(mEventBusProvider, appPrefProvider, mPresenterProvider, mAnalyticsProvider);
  }

  /**
   * appPrefProvider.get() is called once for the base-class field and again for mPref. Both fields
   * hold the same object only if the provider returns the same instance on each call.
   */
  @Override
  public void injectMembers(CloudStorageFragment instance) {
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, appPrefProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPref(instance, appPrefProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  /**
   * Writes the package-private field directly, so the fragment field cannot be made private while
   * this setter is used.
   */
  public static void injectMPresenter(CloudStorageFragment instance, CloudStoragePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPref(CloudStorageFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMAnalytics(CloudStorageFragment instance, AppAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
