/*
 * Dagger factory that supplies SubscriptionApi by calling RestModule.provideSubscriptionApi. It
 * holds no providers because that method builds its own client.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.rest.api.SubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideSubscriptionApiFactory implements Factory<SubscriptionApi> {
  private final RestModule module;

  public RestModule_ProvideSubscriptionApiFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionApi get() {
    return provideInstance(module);
  }

  /**
   * A straight pass-through: the module builds a new private client and Retrofit proxy on each
   * call that reaches here.
   */
  public static SubscriptionApi provideInstance(RestModule module) {
    return proxyProvideSubscriptionApi(module);
  }

  public static RestModule_ProvideSubscriptionApiFactory create(RestModule module) {
    return new RestModule_ProvideSubscriptionApiFactory(module);
  }

  public static SubscriptionApi proxyProvideSubscriptionApi(RestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSubscriptionApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
