/*
 * Adapts GetUserTrafficStatsApiRequest to IUserTrafficStatsRequest: getTrafficStats forwards
 * device info and token to the API request, and cancelApiRequest cancels that same request.
 */
package fs.security.vpn.trafficstatmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.pasttrafficstatsservice.GetUserTrafficStatsApiRequest;

class UserTrafficStatsRequest implements IUserTrafficStatsRequest {

    private final GetUserTrafficStatsApiRequest mApiRequest;

    UserTrafficStatsRequest(GetUserTrafficStatsApiRequest request) {
        mApiRequest = request;
    }

    @Override
    public void getTrafficStats(DeviceInfoManager deviceInfoManager,String accessToken,
                                IUserTrafficStatsResponseCallback callback) {
        // Each call wraps the caller's callback anew so API results arrive as onSuccessObtained or
        // onFailureObtained.
        mApiRequest.makeRequest(deviceInfoManager,accessToken,
                new UserTrafficStatsResponseCallback(callback));
    }

    @Override
    public void cancelApiRequest() {
        mApiRequest.cancel();
    }
}
