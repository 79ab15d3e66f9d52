/*
 * Holds the application object and its application Context and exposes them, plus preferences, an
 * event bus and an API cache, as injectable bindings. Context, AppPref, EventBus and the
 * application are marked @Singleton, while ApiCache is unscoped and built anew per request.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.OblaVo;
import br.com.oblavo.pref.AppPref;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public final class AppModule {

    private final OblaVo mApplication;
    private final Context mContext;

    public AppModule(OblaVo application) {
        mApplication = application;
        mContext = mApplication.getApplicationContext();
    }

    @Singleton
    @Provides
    Context provideContext() {
        return mContext;
    }

    @Singleton
    @Provides
    AppPref provideAppPref(Context context) {
        return new AppPref(context);
    }

    @Singleton
    @Provides
    EventBus provideEventBus() {
        // Turning off no-subscriber logging stops posts that nobody listens to from producing log
        // output.
        return EventBus.builder().logNoSubscriberMessages(false).build();
    }

    @Provides
    @Singleton
    OblaVo provideApplication() {
        return mApplication;
    }

    @Provides
    ApiCache providesApiCache(){
        return new ApiCache(mContext);
    }
}
