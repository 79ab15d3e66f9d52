/*
 * Dagger module that builds the FsVpnPresenter from the hosting Activity and an optional callback,
 * both held from construction, plus the Provisioning supplied by the component.
 */
package br.com.oblavo.di.modules;

import android.app.Activity;

import br.com.fs.fslogin.provision.Provisioning;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.mvp.presenter.FsVpnPresenter;
import br.com.oblavo.mvp.presenter.FsVpnPresenter.FsVpnCallback;

import dagger.Module;
import dagger.Provides;

@Module
public class FsVpnPresenterModule {

    private final Activity mActivity;

    /**
     * Null when the one-argument constructor was used; it is handed to the presenter unchanged.
     */
    private final FsVpnCallback mCallback;

    /**
     * For a screen that only starts and stops the VPN and takes no status callbacks.
     */
    public FsVpnPresenterModule(Activity activity) {
        this(activity, null);
    }

    public FsVpnPresenterModule(Activity activity, FsVpnCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Provides
    @UserScope
    FsVpnPresenter providesFsVpnPresenter(Provisioning provisioning) {
        return new FsVpnPresenter(mActivity, provisioning, mCallback);
    }
}
