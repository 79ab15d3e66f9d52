/*
 * Supplies FsGuard by resolving the application, the key string, a Context, a WebFilter and a
 * GuardStateOrchestrator from providers and passing them with the held FsGuardModule to
 * providesFsGuard. get() hands the stored providers to the static provideInstance, which calls
 * each one and forwards the values to the static proxy, where the module call is made and a null
 * result rejected. Nothing is cached in this factory; each get() builds an FsGuardImpl anew.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.fs.guard.FsGuard;
import br.com.fs.guard.callbacks.GuardStateOrchestrator;
import br.com.fs.guard.model.WebFilter;
import br.com.oblavo.OblaVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsGuardModule_ProvidesFsGuardFactory implements Factory<FsGuard> {
  private final FsGuardModule module;

  private final Provider<OblaVo> applicationProvider;

  /**
   * Supplies the key argument, which the module method takes from a named String binding.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<Context> contextProvider;

  private final Provider<WebFilter> webFilterProvider;

  private final Provider<GuardStateOrchestrator> stateOrchestratorProvider;

  /**
   * Stores the providers only; none is called until get() or provideInstance runs.
   */
  public FsGuardModule_ProvidesFsGuardFactory(
      FsGuardModule module,
      Provider<OblaVo> applicationProvider,
      Provider<String> apiKeyProvider,
      Provider<Context> contextProvider,
      Provider<WebFilter> webFilterProvider,
      Provider<GuardStateOrchestrator> stateOrchestratorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.contextProvider = contextProvider;
    this.webFilterProvider = webFilterProvider;
    this.stateOrchestratorProvider = stateOrchestratorProvider;
  }

  @Override
  public FsGuard get() {
    return provideInstance(
        module,
        applicationProvider,
        apiKeyProvider,
        contextProvider,
        webFilterProvider,
        stateOrchestratorProvider);
  }

  public static FsGuard provideInstance(
      FsGuardModule module,
      Provider<OblaVo> applicationProvider,
      Provider<String> apiKeyProvider,
      Provider<Context> contextProvider,
      Provider<WebFilter> webFilterProvider,
      Provider<GuardStateOrchestrator> stateOrchestratorProvider) {
    // Providers are called left to right, so the application is resolved first and the
    // orchestrator last; if any throws, the remaining providers are skipped and FsGuard is not
    // constructed.
    return proxyProvidesFsGuard(
        module,
        applicationProvider.get(),
        apiKeyProvider.get(),
        contextProvider.get(),
        webFilterProvider.get(),
        stateOrchestratorProvider.get());
  }

  public static FsGuardModule_ProvidesFsGuardFactory create(
      FsGuardModule module,
      Provider<OblaVo> applicationProvider,
      Provider<String> apiKeyProvider,
      Provider<Context> contextProvider,
      Provider<WebFilter> webFilterProvider,
      Provider<GuardStateOrchestrator> stateOrchestratorProvider) {
    return new FsGuardModule_ProvidesFsGuardFactory(
        module,
        applicationProvider,
        apiKeyProvider,
        contextProvider,
        webFilterProvider,
        stateOrchestratorProvider);
  }

  public static FsGuard proxyProvidesFsGuard(
      FsGuardModule instance,
      OblaVo application,
      String lookoutApi,
      Context context,
      WebFilter filter,
      GuardStateOrchestrator callbacks) {
    // A null FsGuard from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesFsGuard(application, lookoutApi, context, filter, callbacks),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
