/*
 * Fetches VPN login details for one region. makeRequest builds an IUserVpnCredsService through
 * ServiceManager with the token from the given VpnCreds. It enqueues a GET for that region code
 * and passes the UserVPNCredsResponse result to the caller's callback through ResponseWrapper. The
 * pending call is kept so cancel and isInProgress can reach it, and each makeRequest overwrites
 * it.
 */
package fs.security.libapiservices.connectservice.vpncreds;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;

import retrofit2.Call;

/**
 * I am responsible to encapsulate {@link IUserVpnCredsService} to set all the params and state-variables for the APIs
 */
public class GetUserVpnCredsApiRequest implements APIRequest {

    private final Reachability mReachability;

    private Call<UserVPNCredsResponse> mUserVpnCredsResponseCall;

    public GetUserVpnCredsApiRequest(Reachability reachability) {
        mReachability = reachability;
    }

    public void makeRequest(DeviceInfoManager deviceInfoManager,
                            VpnCreds vpnCredentials,
                            ResponseCallback<UserVPNCredsResponse> responseCallback) {

        IUserVpnCredsService service = ServiceManager.get().createService(deviceInfoManager,
                IUserVpnCredsService.class, mReachability, vpnCredentials.getToken());

        mUserVpnCredsResponseCall = service.getVpnCreds(vpnCredentials.getRegionCode());
        // enqueue returns at once and the callback fires later; a Retrofit Call runs only once, so
        // every request creates a new one.
        mUserVpnCredsResponseCall.enqueue(new ResponseWrapper<>(responseCallback));
    }


    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mUserVpnCredsResponseCall);

        if (APIUtils.shouldDisposeAPICall(mUserVpnCredsResponseCall)) {
            mUserVpnCredsResponseCall = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mUserVpnCredsResponseCall);
    }
}
