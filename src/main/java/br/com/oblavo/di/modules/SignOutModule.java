/*
 * Dagger module that gives a SignOutPresenter, scoped with UserScope, the weakly held view passed
 * in at construction.
 */
package br.com.oblavo.di.modules;

import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.SignOutPresenter;
import br.com.oblavo.mvp.views.SignOutView;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

@Module
public class SignOutModule {

    /**
     * Kept as the WeakReference itself, so the presenter receives the reference and this module
     * never holds the view strongly.
     */
    private final WeakReference<SignOutView> mView;

    public SignOutModule(WeakReference<SignOutView> view) {
        mView = view;
    }

    @Provides
    @UserScope
    SignOutPresenter provideSignOutPresenter() {
        return new SignOutPresenter(mView);
    }
}
