/*
 * Cancellable request contract: fetch past traffic stats using device info and a token, answering
 * through a response callback.
 */
package fs.security.vpn.trafficstatmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.vpn.callback.ICancelApiCallback;

interface IUserTrafficStatsRequest extends ICancelApiCallback {

    void getTrafficStats(DeviceInfoManager mDeviceInfoManager, String token,
                         IUserTrafficStatsResponseCallback callback);

}
