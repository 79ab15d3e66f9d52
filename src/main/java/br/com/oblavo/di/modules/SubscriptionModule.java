/*
 * Dagger module that builds the SubscriptionPresenter around a view held by weak reference, so the
 * presenter does not keep the view alive by itself.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.mvp.views.SubscriptionView;
import br.com.oblavo.rest.api.SubscriptionApi;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

import javax.inject.Named;

@Module
public class SubscriptionModule {
    private final WeakReference<SubscriptionView> mView;

    public SubscriptionModule(WeakReference<SubscriptionView> view) {
        mView = view;
    }

    /**
     * UserScope caches the presenter per scoped component, and the named qualifier selects which
     * SubscriptionApi binding is injected.
     */
    @Provides
    @UserScope
    SubscriptionPresenter provideSubscriptionPresenter(@Named("api:subscription") SubscriptionApi api) {
        return new SubscriptionPresenter(api, mView);
    }
}
