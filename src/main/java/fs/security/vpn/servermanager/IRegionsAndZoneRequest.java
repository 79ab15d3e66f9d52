/*
 * Sends device info and a token to fetch all regions and zones, answering through the callback;
 * the request can be cancelled.
 */
package fs.security.vpn.servermanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.vpn.callback.ICancelApiCallback;

interface IRegionsAndZoneRequest extends ICancelApiCallback {
    void getAllServers(DeviceInfoManager deviceInfoManager, String toke, IRegionsAndZonesResponseCallback regionsAndZonesResponseCallback);
}
