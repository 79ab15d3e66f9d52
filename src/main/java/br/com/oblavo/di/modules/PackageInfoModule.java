/*
 * Dagger module that builds PackageInfoPresenter from the view reference supplied at construction
 * and the component's Context, AppPref, aggregator API, EventBus, AppAnalytics and ApiCache.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.PackageInfoPresenter;
import br.com.oblavo.mvp.views.PackageInfoView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class PackageInfoModule {

    /**
     * Weak, so this module's reference does not keep the view alive.
     */
    private final WeakReference<PackageInfoView> mView;

    public PackageInfoModule(WeakReference<PackageInfoView> view) {
        mView = view;
    }

    @Provides
    @UserScope
    PackageInfoPresenter providePackageInfoPresenter(Context context, AppPref pref,
            @Named("api:aggregador") AgregadorApi fsApi, EventBus bus, AppAnalytics fsAnalytics, ApiCache apiCache) {
        return new PackageInfoPresenter(context, pref, fsApi, mView, bus, fsAnalytics, apiCache);
    }
}
