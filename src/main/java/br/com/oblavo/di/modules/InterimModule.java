/*
 * Dagger module that builds the InterimPresenter from the component's Context and AppPref plus the
 * view reference given at construction.
 */
package br.com.oblavo.di.modules;

import android.content.Context;

import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.InterimPresenter;
import br.com.oblavo.mvp.views.InterimView;
import br.com.oblavo.pref.AppPref;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

@Module
public class InterimModule {

    /**
     * Passed on as a WeakReference, so this reference does not keep the view alive.
     */
    private final WeakReference<InterimView> mView;

    public InterimModule(WeakReference<InterimView> view) {
        mView = view;
    }

    @Provides
    @UserScope
    InterimPresenter provideInterimPresenter(Context context, AppPref appPref) {
        return new InterimPresenter(context, appPref, mView);
    }
}
