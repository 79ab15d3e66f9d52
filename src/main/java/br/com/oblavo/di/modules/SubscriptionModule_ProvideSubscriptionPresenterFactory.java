/*
 * Adapts SubscriptionModule's provider method to Dagger's Factory. get() passes the stored module
 * and API provider to provideInstance, which pulls one SubscriptionApi from the provider and hands
 * it to proxyProvideSubscriptionPresenter. That proxy calls the module and rejects a null result.
 * Any caching of the presenter belongs to whatever wraps this factory, not to this class.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.rest.api.SubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_ProvideSubscriptionPresenterFactory implements Factory<SubscriptionPresenter> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionApi> apiProvider;

  public SubscriptionModule_ProvideSubscriptionPresenterFactory(SubscriptionModule module,
      Provider<SubscriptionApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public SubscriptionPresenter get() {
    return provideInstance(module, apiProvider);
  }

  public static SubscriptionPresenter provideInstance(SubscriptionModule module,
      Provider<SubscriptionApi> apiProvider) {
    // apiProvider.get() runs on every call, so each new presenter receives whatever instance the
    // provider yields at that moment.
    return proxyProvideSubscriptionPresenter(module, apiProvider.get());
  }

  public static SubscriptionModule_ProvideSubscriptionPresenterFactory create(
      SubscriptionModule module, Provider<SubscriptionApi> apiProvider) {
    return new SubscriptionModule_ProvideSubscriptionPresenterFactory(module, apiProvider);
  }

  public static SubscriptionPresenter proxyProvideSubscriptionPresenter(SubscriptionModule instance,
      SubscriptionApi api) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSubscriptionPresenter(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
