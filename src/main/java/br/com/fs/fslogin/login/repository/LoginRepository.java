/*
 * Wraps two carrier backend calls made through PinRepository and turns each asynchronous Retrofit
 * reply into a LoginFlowResult on a fresh LiveData. getCustomToken registers the Firebase token,
 * reports the returned data as a custom token and logs the outcome to analytics.
 * getTrialAuthorization registers the device token, reports success only on HTTP 200 and carries
 * the status code. Each method returns its LiveData at once, still empty, and posts the result
 * later from the callback, so callers must observe it to learn the outcome.
 */
package br.com.fs.fslogin.login.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.net.HttpURLConnection;

import br.com.fs.fslogin.analytics.AnalyticsHelper;
import br.com.fs.fslogin.login.auth.LoginFlowResult;
import br.com.fs.fslogin.login.auth.LoginState;
import br.com.fs.fslogin.rest.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {

    private static final String ANALYTICS_CATEGORY = "login_services";
    private static final String ANALYTICS_ACTION = "provisioning";
    private static final String ANALYTICS_LABEL_SUCCESS = "success";
    /**
     * The trailing space separates the label from the HTTP status appended in onResponse, so a 500
     * reply is logged as "error 500".
     */
    private static final String ANALYTICS_LABEL_ERROR = "error ";
    private static final String ANALYTICS_LABEL_ERROR_INTERNAL = "error_internal";

    private PinRepository callCarrierApi;

    public LoginRepository() {
        callCarrierApi = new PinRepository();
    }

    public LiveData<LoginFlowResult> getCustomToken(String authorization, String network, boolean isLandLine) {
        MutableLiveData<LoginFlowResult> liveData = new MutableLiveData<>();
        final LoginFlowResult result = new LoginFlowResult();
        callCarrierApi.registerFirebaseToken(authorization, network, isLandLine).enqueue(new retrofit2.Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // A reply without a body counts as an error even when its status is 2xx; only a
                // present body yields SUCCESS_FS_CUSTOM_TOKEN, and its data becomes the token.
                if (response == null || response.body() == null) {
                    AnalyticsHelper.logEvent(ANALYTICS_CATEGORY,ANALYTICS_ACTION,ANALYTICS_LABEL_ERROR + response.code());
                    result.setState(LoginState.ERROR_FS_CUSTOM_TOKEN);
                } else {
                    AnalyticsHelper.logEvent(ANALYTICS_CATEGORY,ANALYTICS_ACTION,ANALYTICS_LABEL_SUCCESS);
                    result.setState(LoginState.SUCCESS_FS_CUSTOM_TOKEN);
                    result.setToken(response.body().data);
                }

                // postValue lets the result be delivered from the callback thread; each request
                // posts once, from either onResponse or onFailure.
                liveData.postValue(result);

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Transport failures have no HTTP reply, so they get their own analytics label and
                // no status code.
                AnalyticsHelper.logEvent(ANALYTICS_CATEGORY,ANALYTICS_ACTION,ANALYTICS_LABEL_ERROR_INTERNAL);
                result.setState(LoginState.ERROR_FS_CUSTOM_TOKEN);
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public LiveData<LoginFlowResult> getTrialAuthorization(String authorization, String network, boolean isLandLine) {
        MutableLiveData<LoginFlowResult> liveData = new MutableLiveData<>();
        final LoginFlowResult result = new LoginFlowResult();
        callCarrierApi.registerDeviceToken(authorization, network, isLandLine).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Any other status, including other 2xx codes such as 204, is TRIAL_ERROR; the
                // code is recorded either way so callers can tell the cases apart.
                if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                    result.setState(LoginState.TRIAL_SUCCESS);
                    result.setResponseCode(response.code());
                } else {
                    result.setState(LoginState.TRIAL_ERROR);
                    assert response != null;
                    result.setResponseCode(response.code());
                }
                liveData.postValue(result);
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // No HTTP reply exists here, so no response code is set on the result.
                result.setState(LoginState.TRIAL_ERROR);
                liveData.postValue(result);
            }
        });
        return liveData;
    }
}
