/*
 * Fetches the user's cloud storage info and reports it to a weakly held CloudStorageView. get()
 * first obtains a token for the current authenticated user, then picks one of two backends: an
 * interactor that returns LiveData, or a Retrofit call through AgregadorApi. Both paths log an
 * analytics event, store successful data in ApiCache under the cloud storage key, and call
 * onCloudStorageSuccess or onCloudStorageFailure on the view while it is still alive.
 */
package br.com.oblavo.mvp.presenter;

import androidx.lifecycle.Observer;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.Logger;
import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.login.provider.callback.LoginFirebaseTokenResponse;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.bff.getStorageInfo.StorageInfoInteractor;
import br.com.oblavo.bff.getStorageInfo.StorageInfoInteractorImpl;
import br.com.oblavo.bff.getStorageInfo.api.GetStorageInfoResult;
import br.com.oblavo.bff.getStorageInfo.model.GetStorageMapper;
import br.com.oblavo.mvp.views.AbstractView;
import br.com.oblavo.mvp.views.CloudStorageView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.FsRestCallback;
import br.com.oblavo.rest.response.FsResponseError;
import br.com.oblavo.rest.response.RestResponse;
import br.com.oblavo.rest.response.fs.CloudStorageResponse;
import br.com.oblavo.utils.FirebaseLoginUtils;
import br.com.oblavo.utils.FlavorsUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class CloudStoragePresenter extends AbstractPresenter<CloudStorageRequest> {

    private final static String TAG = CloudStoragePresenter.class.getSimpleName();

    private static final String ANALYTICS_CATEGORY = "login_service";
    private static final String ANALYTICS_ACTION = "cloud_info";
    private static final String ANALYTICS_SUCCESS = "success";
    /**
     * The trailing space separates the appended code, so a code of 404 logs the action value as
     * "error 404".
     */
    private static final String ANALYTICS_ERROR = "error ";
    /**
     * Compared against the BFF result state to detect success.
     */
    private static final String SUCCESS = "SUCCESS";
    /**
     * Logged when no token could be obtained.
     */
    private final static String ANALYTICS_ERROR_INTERNAL = "error_internal";

    private final AgregadorApi mApi;
    private final WeakReference<CloudStorageView> mView;
    private final EventBus mEventBus;
    private final AppPref mAppPref;
    private final AppAnalytics appAnalytics;
    /**
     * Successful responses from either path are stored here under the cloud storage key.
     */
    private ApiCache apiCache;
    /**
     * Created here rather than injected, so the BFF path always uses StorageInfoInteractorImpl.
     */
    private StorageInfoInteractor packageInfoInteractor = new StorageInfoInteractorImpl();

    public CloudStoragePresenter(AgregadorApi api, WeakReference<CloudStorageView> view, EventBus eventBus,
                                 AppPref appPref, AppAnalytics appAnalytics, ApiCache apiCache) {
        mApi = api;
        mView = view;
        mEventBus = eventBus;
        mAppPref = appPref;
        this.appAnalytics = appAnalytics;
        this.apiCache = apiCache;
    }

    @Override
    protected WeakReference<? extends AbstractView> getView() {
        return mView;
    }

    @Override
    public void get(final CloudStorageRequest request) {
        // A null reference only logs an error. A live reference whose view was already collected
        // still goes on to request a token.
        if (mView != null) {
            // When no user is authenticated the method returns without a request, analytics event
            // or view callback.
            if (FirebaseLoginUtils.currentUserAuthenticated(mEventBus)) {
                LoginProvider.getTokenForCurrentUser(true, new LoginFirebaseTokenResponse() {
                    @Override
                    public void tokenSuccess(String token, String refreshToken) {
                        // The token is set on the request before either path runs, because
                        // getStorageInfo builds its Bearer header from it and the BFF path
                        // receives the same request.
                        request.setAuthorizationToken(token);
                        if (mView.get() != null) {
                            // The flavor flag picks the backend: BFF flavors use the interactor,
                            // and all others call AgregadorApi directly.
                            if (FlavorsUtil.Companion.isBff()) {
                                getStorageInfoBFF(request);
                            } else {
                                getStorageInfo(request);
                            }
                        }
                    }

                    @Override
                    public void tokenError(String error, int code) {
                        // Analytics is logged even if the view is gone; only the failure callback
                        // depends on the view.
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_ERROR_INTERNAL);
                        if (mView.get() != null) {
                            mView.get().onCloudStorageFailure();
                        }
                    }
                });
            }
        } else {
            Logger.error(TAG, "Invalid view for CloudStorage");
        }
    }

    private void getStorageInfoBFF(CloudStorageRequest request) {
        // observeForever registers an observer without a lifecycle owner, so onChanged runs for
        // every value the LiveData emits. The landing_login preference is passed on as the second
        // argument.
        packageInfoInteractor.getStorageInfo(request, mAppPref.getBoolPreference("landing_login")).observeForever(new Observer<GetStorageInfoResult>() {
            @Override
            public void onChanged(GetStorageInfoResult getStorageInfoResult) {
                // Only the exact state "SUCCESS" counts. Any other state takes the failure branch
                // and logs "error " plus the result code.
                if (getStorageInfoResult.getState().equals(SUCCESS)) {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_SUCCESS);
                    // requireNonNull throws if a SUCCESS result carries no package response. The
                    // cache is written before the view check, so the data is kept even when the
                    // view is gone.
                    apiCache.put(ApiCache.ApiName.Companion.getCLOUD_STORAGE(), GetStorageMapper.Companion.mapper(Objects.requireNonNull(getStorageInfoResult.getPackageResponse())));
                    if (mView.get() != null) {
                        mView.get().onCloudStorageSuccess(GetStorageMapper.Companion.mapper(getStorageInfoResult.getPackageResponse()));
                    }
                } else {
                    appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_ERROR + getStorageInfoResult.getCode() );
                    if (mView.get() != null) {
                        mView.get().onCloudStorageFailure();
                    }
                    Logger.error(TAG, getStorageInfoResult.getState(), getStorageInfoResult.getThrowable());
                }
            }
        });
    }

    private void getStorageInfo(CloudStorageRequest request) {
        // Sends the token as a Bearer header together with the version, carrier and landing_login
        // preference, and enqueues the call with the callback below wrapped in RestResponse.
        mApi.getStorageSpace("Bearer " + request.getAuthorizationToken(),
                request.getVersion(), request.getCarrier(), mAppPref.getBoolPreference("landing_login")).enqueue(new RestResponse<>(new FsRestCallback<CloudStorageResponse>() {
            @Override
            public void onFsApiResponse(Call<CloudStorageResponse> call, CloudStorageResponse response) {
                // If the view has been collected, the response is dropped entirely, with no
                // analytics and no cache write, unlike the BFF path.
                if (mView.get() != null) {
                    // A response with null data counts as a failure and is logged with the
                    // response's own code.
                    if (response.getData() != null) {
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_SUCCESS);
                        apiCache.put(ApiCache.ApiName.Companion.getCLOUD_STORAGE(), response.getData());
                        mView.get().onCloudStorageSuccess(response.getData());
                    } else {
                        appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_ERROR + response.getCode());
                        mView.get().onCloudStorageFailure();
                    }
                }
            }

            @Override
            public void onFsApiFailure(Call<CloudStorageResponse> call, FsResponseError error) {
                // Failure analytics is logged unconditionally, while the view callback and the
                // error log run only while the view is alive.
                appAnalytics.logFsEvent(ANALYTICS_CATEGORY, ANALYTICS_ACTION, ANALYTICS_ERROR + error.getCode());
                if (mView.get() != null) {
                    mView.get().onCloudStorageFailure();
                    Logger.error(TAG, error.getStatus(), error.getThrowable());
                }
            }
        }
        ));
    }
    /**
     * Reports true unconditionally; nothing in this class changes the answer.
     */
    public boolean isStorageUsedInUnlimitedSync() {
      return true;
    }

}
