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

        // The view is told of success only when the sign-out reports success, and of failure
        // otherwise.
        LoginProvider.signOutCurrentUser(new LoginFirebaseSignoutResponse() {
            @Override
            public void signoutSuccess() {
                // Runs once the sign-out has finished successfully.
                if (mView.get() != null) {
                    mView.get().onRequestComplete("");
                    mView.get().onSignOutSuccess();
                }
            }

            @Override
            public void signoutError(String s) {
                if (mView.get() != null) {
                    mView.get().onRequestComplete("");
                    mView.get().onSignOutFailure();
                }
            }
        });
    }

    @Override
    protected WeakReference<? extends AbstractView> getView() {
        return mView;
    }
}
