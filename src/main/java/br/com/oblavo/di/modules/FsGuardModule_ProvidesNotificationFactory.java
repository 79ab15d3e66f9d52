/*
 * Supplies an RtpNotificationCenter by passing the Context from its provider to
 * FsGuardModule.providesNotification, whose name differs from the type it returns. The module
 * method is marked @Singleton, yet this factory keeps no instance and builds a new center on each
 * get().
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.android.push.RtpNotificationCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FsGuardModule_ProvidesNotificationFactory
    implements Factory<RtpNotificationCenter> {
  private final FsGuardModule module;

  private final Provider<Context> contextProvider;

  public FsGuardModule_ProvidesNotificationFactory(
      FsGuardModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RtpNotificationCenter get() {
    return provideInstance(module, contextProvider);
  }

  public static RtpNotificationCenter provideInstance(
      FsGuardModule module, Provider<Context> contextProvider) {
    // The Context is fetched on each call; a failure there stops the call before any notification
    // center is built.
    return proxyProvidesNotification(module, contextProvider.get());
  }

  public static FsGuardModule_ProvidesNotificationFactory create(
      FsGuardModule module, Provider<Context> contextProvider) {
    return new FsGuardModule_ProvidesNotificationFactory(module, contextProvider);
  }

  public static RtpNotificationCenter proxyProvidesNotification(FsGuardModule instance, Context c) {
    return Preconditions.checkNotNull(
        instance.providesNotification(c),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
