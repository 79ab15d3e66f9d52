package fs.security.libapiservices.userroleservice;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;

import retrofit2.Call;

/**
 * A class to fetch the user role details from server
 */
public class GetUserRoleApiRequest implements APIRequest {

    private final Reachability mReachability;
    /**
     * Holds only the most recent user role call. It is null before makeRequest and after cancel
     * has disposed it.
     */
    private Call<UserRoleResponse> mUserVpnCredsResponseCall;

    /**
     * GetUserRoleApiRequest constructor
     *
     * @param reachability A reachability implementation
     */
    public GetUserRoleApiRequest( Reachability reachability) {
        this.mReachability = reachability;
    }

    /**
     * A method to fetch the user role from the server
     *
     * @param deviceInfo A DeviceInfoManager implementation
     * @param baseUrl The base url to be used in network calls
     * @param responseCallback A response callback for updating result to the UI
     */
    public void makeRequest(DeviceInfoManager deviceInfo,
                            String baseUrl,
                            ResponseCallback<UserRoleResponse> responseCallback) {
        IUserRoleService service =
                ServiceManager.get().createService(deviceInfo, IUserRoleService.class,
                        mReachability, baseUrl);
        // Repeated requests overwrite this field without cancelling the call already in flight.
        mUserVpnCredsResponseCall = service.getUserRole();
        mUserVpnCredsResponseCall.enqueue(new ResponseWrapper<>(responseCallback));
    }

    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mUserVpnCredsResponseCall);
        // The call is always cancelled, but the reference is cleared only when APIUtils reports it
        // can be disposed.
        if (APIUtils.shouldDisposeAPICall(mUserVpnCredsResponseCall)) {
            mUserVpnCredsResponseCall = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mUserVpnCredsResponseCall);
    }
}
