/*
 * Dagger module that builds OnBoardingPresenter from the view reference it was constructed with
 * plus the component's EventBus and AppAnalytics. @UserScope keeps one presenter per component
 * instance.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.OnBoardingPresenter;
import br.com.oblavo.mvp.views.OnBoardingView;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@Module
public class OnBoardingModule {

    /**
     * A WeakReference, so this module does not keep the view alive.
     */
    private final WeakReference<OnBoardingView> mView;

    public OnBoardingModule(WeakReference<OnBoardingView> view) {
        mView = view;
    }

    @Provides
    @UserScope
    OnBoardingPresenter provideOnBoardingPresenter(EventBus eventBus, AppAnalytics appAnalytics) {
        return new OnBoardingPresenter(mView, eventBus, appAnalytics);
    }
}
