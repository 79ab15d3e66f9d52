/*
 * Wires the guard component: a singleton FsGuardImpl built from the application, a key string, the
 * Context, a WebFilter and a GuardStateOrchestrator. The orchestrator in turn depends on the event
 * bus, the two notification centers and preferences, and the two notification centers are
 * singletons here. The key comes from the constructor and reaches FsGuard only through the named
 * String binding; the WebFilter is unscoped and rebuilt from resources on each request.
 */
package br.com.oblavo.di.modules;

import android.content.Context;
import android.content.res.Resources;

import br.com.fs.guard.FsGuard;
import br.com.fs.guard.FsGuardImpl;
import br.com.fs.guard.callbacks.GuardStateOrchestrator;
import br.com.fs.guard.model.WebFilter;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.android.push.RtpNotificationCenter;
import br.com.oblavo.android.push.WifiSecurityNotificationCenter;
import br.com.oblavo.guard.GuardOrchestrator;
import br.com.oblavo.pref.AppPref;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class FsGuardModule {

    private final String mLookoutApiKey;

    public FsGuardModule(String lookoutApiKey) {
        mLookoutApiKey = lookoutApiKey;
    }

    @Provides
    @Singleton
    public FsGuard providesFsGuard(OblaVo application, @Named("lookoutApiKey") String lookoutApi, Context context, WebFilter filter, GuardStateOrchestrator callbacks) {
        return new FsGuardImpl(application, lookoutApi, context, filter, callbacks);
    }

    @Provides
    public WebFilter providesWebFilter(Context context) {
        Resources resources = context.getResources();
        // The WebFilter receives a raw resource id followed by four strings, the first two of
        // which both resolve to the app name.
        return new WebFilter(
                R.raw.permission_denied,
                resources.getString(R.string.app_name),
                resources.getString(R.string.app_name),
                resources.getString(R.string.text_url_warn_description),
                resources.getString(R.string.text_btn_add_to_white_list)
        );
    }

    @Provides
    @Singleton
    public RtpNotificationCenter providesNotification(Context c) {
        return new RtpNotificationCenter(c);
    }

    @Provides
    @Singleton
    public WifiSecurityNotificationCenter providesWifiNotification(Context c) {
        return new WifiSecurityNotificationCenter(c);
    }

    @Provides
    @Singleton
    public GuardStateOrchestrator providesGuardOrchestrator(
            Context context,
            EventBus bus,
            RtpNotificationCenter notificationCenter,
            WifiSecurityNotificationCenter wifiNotificationCenter,
            AppPref prefs
    ) {
        // Returned as the GuardStateOrchestrator interface, which is the type providesFsGuard
        // takes for its callbacks parameter.
        return new GuardOrchestrator(context, bus, notificationCenter, wifiNotificationCenter, prefs);
    }

    @Provides
    @Named("lookoutApiKey")
    public String getApiKey() {
        return mLookoutApiKey;
    }
}
