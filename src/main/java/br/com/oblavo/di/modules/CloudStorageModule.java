/*
 * Builds a CloudStoragePresenter for the view passed to the constructor, combining it with the
 * injected API, event bus, preferences, analytics and cache; the binding carries the UserScope
 * annotation.
 */
package br.com.oblavo.di.modules;

import br.com.fs.core.cache.ApiCache;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.mvp.views.CloudStorageView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;

import dagger.Provides;

import java.lang.ref.WeakReference;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class CloudStorageModule {

    /**
     * The view is held only through this WeakReference, and that same reference is handed to the
     * presenter rather than the view itself.
     */
    private final WeakReference<CloudStorageView> mView;

    public CloudStorageModule(WeakReference<CloudStorageView> view) {
        mView = view;
    }

    @UserScope
    @Provides
    CloudStoragePresenter provideCloudStoragePresenter(@Named("api:aggregador") AgregadorApi api, EventBus bus, AppPref pref, AppAnalytics analytics, ApiCache cache) {
        return new CloudStoragePresenter(api, mView, bus, pref, analytics, cache);
    }

}
