/*
 * Requests the user's traffic statistics. makeRequest takes a ready token string rather than
 * VpnCreds and builds an IUserTrafficStatsService through ServiceManager with it. It enqueues a
 * parameterless GET whose UserTrafficStatsResponse goes to the caller's callback through
 * ResponseWrapper. cancel and isInProgress work on the stored call, which each makeRequest
 * replaces.
 */
package fs.security.libapiservices.pasttrafficstatsservice;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;

import retrofit2.Call;

public class GetUserTrafficStatsApiRequest implements APIRequest {
    private final Reachability mReachability;

    /**
     * This is the pending Call, not a parsed response; it is null before the first request.
     */
    private Call<UserTrafficStatsResponse> mUserTrafficStatsResponse;

    public GetUserTrafficStatsApiRequest(Reachability reachability) {
        mReachability = reachability;
    }

    public void makeRequest(DeviceInfoManager deviceInfoManager, String token,
                            ResponseCallback<UserTrafficStatsResponse> responseCallback) {

        IUserTrafficStatsService service = ServiceManager.get().createService(deviceInfoManager,
                IUserTrafficStatsService.class, mReachability, token);

        mUserTrafficStatsResponse = service.getTrafficStats();
        mUserTrafficStatsResponse.enqueue(new ResponseWrapper<>(responseCallback));
    }

    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mUserTrafficStatsResponse);

        if (APIUtils.shouldDisposeAPICall(mUserTrafficStatsResponse)) {
            mUserTrafficStatsResponse = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mUserTrafficStatsResponse);
    }
}
