/*
 * Supplies a GuardStateOrchestrator by resolving a Context, the event bus, the two notification
 * centers and preferences from providers and passing them, with the held FsGuardModule, to
 * providesGuardOrchestrator, which returns a GuardOrchestrator. get() forwards the stored
 * providers to the static provideInstance, which calls each provider once per request and hands
 * the values to the static proxy; that proxy makes the module call and rejects a null. The factory
 * keeps no built orchestrator, so each get() constructs a new one.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.fs.guard.callbacks.GuardStateOrchestrator;
import br.com.oblavo.android.push.RtpNotificationCenter;
import br.com.oblavo.android.push.WifiSecurityNotificationCenter;
import br.com.oblavo.pref.AppPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FsGuardModule_ProvidesGuardOrchestratorFactory
    implements Factory<GuardStateOrchestrator> {
  private final FsGuardModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  /**
   * Supplies the notificationCenter argument; the module method passes it to GuardOrchestrator
   * ahead of the Wi-Fi notification center.
   */
  private final Provider<RtpNotificationCenter> rtpNotificationProvider;

  private final Provider<WifiSecurityNotificationCenter> wifiNotificationProvider;

  private final Provider<AppPref> prefsProvider;

  /**
   * The constructor only stores providers; resolution waits for get() or provideInstance.
   */
  public FsGuardModule_ProvidesGuardOrchestratorFactory(
      FsGuardModule module,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<RtpNotificationCenter> rtpNotificationProvider,
      Provider<WifiSecurityNotificationCenter> wifiNotificationProvider,
      Provider<AppPref> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.rtpNotificationProvider = rtpNotificationProvider;
    this.wifiNotificationProvider = wifiNotificationProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GuardStateOrchestrator get() {
    return provideInstance(
        module,
        contextProvider,
        busProvider,
        rtpNotificationProvider,
        wifiNotificationProvider,
        prefsProvider);
  }

  public static GuardStateOrchestrator provideInstance(
      FsGuardModule module,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<RtpNotificationCenter> rtpNotificationProvider,
      Provider<WifiSecurityNotificationCenter> wifiNotificationProvider,
      Provider<AppPref> prefsProvider) {
    // Providers are called left to right: Context, bus, the two notification centers, then
    // preferences; an exception from one stops the rest and no orchestrator is created.
    return proxyProvidesGuardOrchestrator(
        module,
        contextProvider.get(),
        busProvider.get(),
        rtpNotificationProvider.get(),
        wifiNotificationProvider.get(),
        prefsProvider.get());
  }

  public static FsGuardModule_ProvidesGuardOrchestratorFactory create(
      FsGuardModule module,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<RtpNotificationCenter> rtpNotificationProvider,
      Provider<WifiSecurityNotificationCenter> wifiNotificationProvider,
      Provider<AppPref> prefsProvider) {
    return new FsGuardModule_ProvidesGuardOrchestratorFactory(
        module,
        contextProvider,
        busProvider,
        rtpNotificationProvider,
        wifiNotificationProvider,
        prefsProvider);
  }

  public static GuardStateOrchestrator proxyProvidesGuardOrchestrator(
      FsGuardModule instance,
      Context context,
      EventBus bus,
      RtpNotificationCenter notificationCenter,
      WifiSecurityNotificationCenter wifiNotificationCenter,
      AppPref prefs) {
    // A null orchestrator from the module method becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.providesGuardOrchestrator(
            context, bus, notificationCenter, wifiNotificationCenter, prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
