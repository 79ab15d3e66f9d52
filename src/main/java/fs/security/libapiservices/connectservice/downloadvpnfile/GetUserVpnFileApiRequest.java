/*
 * Downloads the VPN file for a region as a raw response body. makeRequest builds an
 * IUserVpnFileService through ServiceManager with the token from the given VpnCreds. It then
 * starts a GET for that region code and hands the outcome to the caller's callback through
 * ResponseWrapper. Only the most recent call is held, so cancel and isInProgress act on that one.
 * A call replaced by a later makeRequest is no longer tracked.
 */
package fs.security.libapiservices.connectservice.downloadvpnfile;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * I am responsible to encapsulate {@link IUserVpnFileService} to set all the params and state-variables for the APIs
 */
public class GetUserVpnFileApiRequest implements APIRequest {

    private final Reachability mReachability;

    /**
     * Null until makeRequest runs, and again after a cancel that APIUtils reports as disposable.
     */
    private Call<ResponseBody> mUserVpnFileResponseCall;

    public GetUserVpnFileApiRequest(Reachability reachability) {
        mReachability = reachability;
    }

    public void makeRequest(DeviceInfoManager deviceInfoManager,
                            VpnCreds vpnCredentials,
                            ResponseCallback<ResponseBody> responseCallback) {

        IUserVpnFileService service = ServiceManager.get().createService(deviceInfoManager,
                IUserVpnFileService.class, mReachability, vpnCredentials.getToken());

        mUserVpnFileResponseCall = service.getVpnFile(vpnCredentials.getRegionCode());
        mUserVpnFileResponseCall.enqueue(new ResponseWrapper<>(responseCallback));
    }


    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mUserVpnFileResponseCall);

        if (APIUtils.shouldDisposeAPICall(mUserVpnFileResponseCall)) {
            mUserVpnFileResponseCall = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mUserVpnFileResponseCall);
    }
}
