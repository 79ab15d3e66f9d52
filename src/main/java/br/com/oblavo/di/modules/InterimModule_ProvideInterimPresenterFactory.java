/*
 * Dagger factory for InterimPresenter. It stores InterimModule with providers of Context and
 * AppPref. get() calls the static provideInstance, which resolves both providers and hands the
 * values to proxyProvideInterimPresenter. That method calls the module and throws
 * NullPointerException if it returns null.
 */
package br.com.oblavo.di.modules;

import android.content.Context;
import br.com.oblavo.mvp.presenter.InterimPresenter;
import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterimModule_ProvideInterimPresenterFactory implements Factory<InterimPresenter> {
  private final InterimModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppPref> appPrefProvider;

  public InterimModule_ProvideInterimPresenterFactory(InterimModule module, Provider<Context> contextProvider, Provider<AppPref> appPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appPrefProvider = appPrefProvider;
  }

  @Override
  public InterimPresenter get() {
    return provideInstance(module, contextProvider, appPrefProvider);
  }

  public static InterimPresenter provideInstance(InterimModule module, Provider<Context> contextProvider, Provider<AppPref> appPrefProvider) {
    // Context is resolved before AppPref, and both are fetched on every call, so the factory never
    // caches either value or the presenter.
    return proxyProvideInterimPresenter(module, contextProvider.get(), appPrefProvider.get());
  }

  public static InterimModule_ProvideInterimPresenterFactory create(InterimModule module, Provider<Context> contextProvider, Provider<AppPref> appPrefProvider) {
    return new InterimModule_ProvideInterimPresenterFactory(module, contextProvider, appPrefProvider);
  }

  /**
   * Accepts already-resolved values, bypassing the providers; the view is not a parameter because
   * the module supplies it.
   */
  public static InterimPresenter proxyProvideInterimPresenter(InterimModule instance, Context context, AppPref appPref) {
    return Preconditions.checkNotNull(
        instance.provideInterimPresenter(context, appPref),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
