/*
 * Fills the injected fields of an InterimFragment from four providers. The event bus and AppPref
 * fields declared on AbstractFragment are set through that class's injector, and then this
 * fragment's own AppPref, subscription presenter and interim presenter fields are set. create and
 * the constructor only store the providers; nothing is fetched until injectMembers runs.
 */
package br.com.oblavo.ui.interim.fragment;

import br.com.oblavo.mvp.presenter.InterimPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class InterimFragment_MembersInjector implements MembersInjector<InterimFragment> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<AppPref> mAppPrefProvider;

  private final Provider<SubscriptionPresenter> mSubscriptionPresenterProvider;

  private final Provider<InterimPresenter> mInterimPresenterProvider;

  public InterimFragment_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider,
      Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<InterimPresenter> mInterimPresenterProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mAppPrefProvider = mAppPrefProvider;
    this.mSubscriptionPresenterProvider = mSubscriptionPresenterProvider;
    this.mInterimPresenterProvider = mInterimPresenterProvider;
  }

  public static MembersInjector<InterimFragment> create(Provider<EventBus> mEventBusProvider,
      Provider<AppPref> mAppPrefProvider, Provider<SubscriptionPresenter> mSubscriptionPresenterProvider,
      Provider<InterimPresenter> mInterimPresenterProvider) {
    return new InterimFragment_MembersInjector(mEventBusProvider, mAppPrefProvider, mSubscriptionPresenterProvider, mInterimPresenterProvider);
  }

  @Override
  public void injectMembers(InterimFragment instance) {
    // The base-class fields are set before this class's own, and each field gets its own get()
    // call on its provider.
    AbstractFragment_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    AbstractFragment_MembersInjector.injectMAppPref(instance, mAppPrefProvider.get());
    // mAppPrefProvider serves both the base-class AppPref field and mPref, with a separate get()
    // for each; whether they receive the same object depends on how that provider is scoped.
    injectMPref(instance, mAppPrefProvider.get());
    injectMSubscriptionPresenter(instance, mSubscriptionPresenterProvider.get());
    injectMInterimPresenter(instance, mInterimPresenterProvider.get());
  }

  /**
   * These static setters write the package-private fields directly, so a single field can be set
   * without running the whole injection.
   */
  public static void injectMPref(InterimFragment instance, AppPref mPref) {
    instance.mPref = mPref;
  }

  public static void injectMSubscriptionPresenter(InterimFragment instance,
      SubscriptionPresenter mSubscriptionPresenter) {
    instance.mSubscriptionPresenter = mSubscriptionPresenter;
  }

  public static void injectMInterimPresenter(InterimFragment instance,
      InterimPresenter mInterimPresenter) {
    instance.mInterimPresenter = mInterimPresenter;
  }
}
