package br.com.oblavo.mvp.presenter;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseSignoutResponse;
import br.com.oblavo.mvp.views.AbstractView;
import br.com.oblavo.mvp.views.SignOutView;
import br.com.oblavo.rest.request.LoginRequest;

import java.lang.ref.WeakReference;

public final class SignOutPresenter extends AbstractPresenter<LoginRequest> {

    private final WeakReference<SignOutView> mView;

    /**
     * Constructor to {@link SignOutPresenter}
     *
     * @param view {@link SignOutView}
     */
    public SignOutPresenter(WeakReference<SignOutView> view) {
        mView = view;
    }


    /**
     * This method revokes user's refresh and authorization token
     */
    public void revokeAuthenticationAndAuthorizationToken() {
        if (mView.get() != null)
            mView.get().onRequestSubmit();

        // Both sign-out callbacks are empty, so the outcome of the sign-out does not change what
        // the view is told.
        LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
            @Override
            public void signoutSuccess() {

            }

            @Override
            public void signoutError(String s) {

            }
        });

        // Runs right after the sign-out call is issued, so the view reports success without
        // waiting for its result.
        if (mView.get() != null) {
            mView.get().onRequestComplete("");
            mView.get().onSignOutSuccess();
        }
    }

    @Override
    protected WeakReference<? extends AbstractView> getView() {
        return mView;
    }
}
