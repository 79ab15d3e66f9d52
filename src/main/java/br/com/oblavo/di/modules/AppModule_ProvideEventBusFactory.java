package br.com.oblavo.di.modules;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the EventBus binding. get() delegates to the static provideInstance, then to
 * proxyProvideEventBus, which calls AppModule.provideEventBus and rejects a null result with a
 * NullPointerException. Nothing is cached here, so whether callers share one bus depends on the
 * module and the component's scoping.
 */
public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(AppModule module) {
    return proxyProvideEventBus(module);
  }

  public static AppModule_ProvideEventBusFactory create(AppModule module) {
    return new AppModule_ProvideEventBusFactory(module);
  }

  public static EventBus proxyProvideEventBus(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
