/*
 * Gets a Firebase ID token for the signed-in user through LoginProvider and reports results to a
 * weakly held OnBoardingView. getUserInfo decodes the token's claims to build a GetUserInfo
 * locally and logs success or error analytics. getFirebaseToken only hands the raw token, or a
 * failure, to the view. Both methods first check authentication through FirebaseLoginUtils with
 * the shared EventBus, and a view that has been collected receives nothing.
 */
package br.com.oblavo.mvp.presenter;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.mvp.views.OnBoardingView;
import br.com.oblavo.rest.request.LoginRequest;
import br.com.oblavo.rest.response.GetUserAccessData;
import br.com.oblavo.rest.response.GetUserInfo;
import br.com.oblavo.rest.response.GetUserInfoData;
import br.com.oblavo.rest.response.fs.FirebaseLoginToken;
import br.com.oblavo.utils.FirebaseLoginUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class OnBoardingPresenter extends AbstractPresenter<LoginRequest> {

    private final WeakReference<OnBoardingView> mView;
    private final EventBus mEventBus;

    /**
     * Constructor of {@link OnBoardingPresenter}
     *
     */
    public OnBoardingPresenter(WeakReference<OnBoardingView> view,
                               EventBus eventBus,
                               AppAnalytics appAnalytics) {
        mView = view;
        mEventBus = eventBus;
        this.appAnalytics = appAnalytics;
    }

    /**
     * Assigned in the constructor even though it is declared after it.
     */
    private AppAnalytics appAnalytics;
    private static final String ANALYTICS_CATEGORY = "login_services";
    private static final String ANALYTICS_ACTION = "user_info";
    private static final String ANALYTICS_LABEL_SUCESS = "success";
    /**
     * The trailing space separates the appended error code, so code 403 is logged as "error 403".
     */
    private static final String ANALYTICS_LABEL_ERROR = "error ";

    /**
     * This method gets the user related information from msisdn login using the login providers
     *
     * @param landingLogin this parameter determines if user is on landing or not
     */
    public void getUserInfo(boolean landingLogin) {
        // When no user is authenticated, nothing is logged and the view is not called.
        if (FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
            LoginProvider.getTokenForCurrentUser(true, new LoginFirebaseTokenResponse() {
                @Override
                public void tokenSuccess(String rawToken, String codeRandomRef) {
                    // If the token lacks the expected ext ref, no analytics are logged and the
                    // view gets no callback.
                    if (FirebaseLoginUtils.hasExtRefWithinFirebaseToken(mEventBus, rawToken, landingLogin)) {
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_LABEL_SUCESS);
                        FirebaseLoginToken firebaseTokenModel = FirebaseLoginUtils.getFirebaseTokenModel(rawToken);
                        // The access data is a fresh, empty object; only the MSISDN and vendor ext
                        // ref come from the token.
                        GetUserAccessData getUserDisabledData = new GetUserAccessData();
                        GetUserInfoData getUserInfoData = new GetUserInfoData();
                        getUserInfoData.setMsisdn(firebaseTokenModel.getPhoneNumber());
                        getUserInfoData.setExtref(firebaseTokenModel.getExtref().getFsvendor());
                        getUserInfoData.setGetUserAccessData(getUserDisabledData);

                        GetUserInfo getUserInfo = new GetUserInfo();
                        getUserInfo.setData(getUserInfoData);

                        // Read once into a local variable so the null check and the call use the
                        // same reference.
                        OnBoardingView view = mView.get();
                        if (view != null) {
                            view.onGetUserInfoSuccess(getUserInfo);
                        }
                    }
                }

                @Override
                public void tokenError(String error, int code) {
                    // A token error is only logged; the view gets no failure callback from this
                    // method.
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_LABEL_ERROR + code);
                }
            });
        }
    }


    /**
     * Unlike getUserInfo, this reports failure to the view both when no user is authenticated and
     * when fetching the token fails.
     */
    public void getFirebaseToken(){
        if(FirebaseLoginUtils.currentUserAuthenticated(mEventBus)){

            LoginProvider.getTokenForCurrentUser(true, new LoginFirebaseTokenResponse() {
                @Override
                public void tokenSuccess(String rawToken, String codeRandomRef) {
                    OnBoardingView view = mView.get();
                    if (view != null) {
                        view.onGetFirebaseUserTokenSuccess(rawToken);
                    }
                }

                @Override
                public void tokenError(String error, int code) {
                    OnBoardingView view = mView.get();
                    if (view != null) {
                        view.onGetFirebaseUserTokenFailure();
                    }
                }
            });
        }else{
            OnBoardingView view = mView.get();
            if (view != null) {
                view.onGetFirebaseUserTokenFailure();
            }
        }
    }


    /**
     * Narrows the return type to the OnBoardingView reference.
     */
    @Override
    public WeakReference<OnBoardingView> getView() {
        return mView;
    }
}
