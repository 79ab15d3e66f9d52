/*
 * Logs a device in by posting its identifier. makeRequest builds an IUserLoginService through
 * ServiceManager without a token, enqueues the call and passes the UserLoginResponse to the
 * caller's callback through ResponseWrapper. The latest call is stored so cancel and isInProgress
 * can act on it.
 */
package fs.security.libapiservices.loginservice;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;

import retrofit2.Call;

/**
 * I am responsible to encapsulate {@link IUserLoginService} to set all the params and state-variables for the APIs
 */
public class PostUserLoginApiRequest implements APIRequest {

    private final Reachability mReachability;

    private Call<UserLoginResponse> mUserLoginResponseCall;

    public PostUserLoginApiRequest(Reachability reachability) {
        this.mReachability = reachability;
    }

    public void makeRequest(DeviceInfoManager deviceInfoManager,
                            String deviceId,
                            ResponseCallback<UserLoginResponse> responseCallback) {

        // Null is passed where the other requests pass a token.
        IUserLoginService service = ServiceManager.get()
                .createService(deviceInfoManager, IUserLoginService.class, mReachability, null);

        // The deviceId argument is sent as the extref form field, e.g. "abc123" posts
        // extref=abc123.
        mUserLoginResponseCall = service.getAccessToken(deviceId);
        mUserLoginResponseCall.enqueue(new ResponseWrapper<>(responseCallback));
    }


    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mUserLoginResponseCall);

        // Cleared only when APIUtils says the call can be dropped; otherwise isInProgress still
        // consults the cancelled call.
        if (APIUtils.shouldDisposeAPICall(mUserLoginResponseCall)) {
            mUserLoginResponseCall = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mUserLoginResponseCall);
    }
}
