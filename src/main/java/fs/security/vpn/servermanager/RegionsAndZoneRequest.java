/*
 * Wraps one GetRegionsAndZoneApiRequest. getAllServers sends the device info and token with an
 * adapter callback, and cancelApiRequest cancels that same API request object, which stops the
 * call started through this instance.
 */
package fs.security.vpn.servermanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.regionsandzonesservice.GetRegionsAndZoneApiRequest;

class RegionsAndZoneRequest implements IRegionsAndZoneRequest {
    private final GetRegionsAndZoneApiRequest mApiRequest;

    RegionsAndZoneRequest(GetRegionsAndZoneApiRequest apiRequest) {
        mApiRequest = apiRequest;
    }

    @Override
    public void getAllServers(DeviceInfoManager deviceInfoManager, final String token, IRegionsAndZonesResponseCallback responseCallback) {
        mApiRequest.makeRequest(deviceInfoManager, token, new RegionsAndZoneCallback(responseCallback));
    }

    @Override
    public void cancelApiRequest() {
        mApiRequest.cancel();
    }
}
