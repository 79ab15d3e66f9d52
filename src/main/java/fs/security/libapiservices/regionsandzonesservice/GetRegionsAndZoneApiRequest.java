package fs.security.libapiservices.regionsandzonesservice;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.Reachability;
import fs.security.libapi.ResponseCallback;
import fs.security.libapi.ResponseWrapper;
import fs.security.libapi.ServiceManager;
import fs.security.libapiservices.APIRequest;
import fs.security.libapiservices.APIUtils;

import retrofit2.Call;

/**
 * A class to fetch regions and zones from the server
 */
public class GetRegionsAndZoneApiRequest implements APIRequest {

    private final Reachability mReachability;

    /**
     * Holds only the most recent call, so cancel and isInProgress act on that one call. It is null
     * before the first makeRequest and after cancel has disposed it.
     */
    private Call<RegionsAndZonesResponse> mRegionsAndZonesCall;

    /**
     * GetRegionsAndZoneApiRequest constructor
     * @param reachability A reachability implementation
     */
    public  GetRegionsAndZoneApiRequest(Reachability reachability) {
        this.mReachability = reachability;
    }

    /**
     * A method to fetch regions and zones from the server
     * @param deviceInfo A DeviceInfoManager implementation
     * @param baseUrl The base url to be used in network calls
     * @param responseCallback A response callback for updating result to the UI
     */
    public void makeRequest(DeviceInfoManager deviceInfo,
                            String baseUrl,
                            ResponseCallback<RegionsAndZonesResponse> responseCallback) {
        IRegionsAndZoneService service =
                ServiceManager.get().createService(deviceInfo, IRegionsAndZoneService.class,
                        mReachability, baseUrl);
        // A second makeRequest replaces the stored call without cancelling the earlier one, which
        // then can no longer be cancelled from here.
        mRegionsAndZonesCall = service.getAllServers();
        mRegionsAndZonesCall.enqueue(new ResponseWrapper<>(responseCallback));
    }

    @Override
    public void cancel() {
        APIUtils.cancelAPIRequest(mRegionsAndZonesCall);
        // The call is cancelled first. The reference is cleared only when APIUtils allows it, so
        // isInProgress may still see a cancelled call.
        if (APIUtils.shouldDisposeAPICall(mRegionsAndZonesCall)) {
            mRegionsAndZonesCall = null;
        }
    }

    @Override
    public boolean isInProgress() {
        return APIUtils.isAPICallInProgress(mRegionsAndZonesCall);
    }
}
