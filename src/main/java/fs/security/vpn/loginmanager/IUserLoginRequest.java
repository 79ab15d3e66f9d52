/*
 * Sends device info and a token to get an auth token, answering through the callback.
 */
package fs.security.vpn.loginmanager;

import fs.security.devicemanager.DeviceInfoManager;

interface IUserLoginRequest {
    void getAuthToken(DeviceInfoManager deviceInfoManager, String token, IUserLoginResponseCallback iUserLoginResponseCallback);
}
