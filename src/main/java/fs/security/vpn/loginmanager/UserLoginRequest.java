/*
 * Adapts the login API request to IUserLoginRequest. Each getAuthToken call sends the device info
 * and token through the wrapped PostUserLoginApiRequest, with the callback wrapped so replies
 * reach the IUserLoginResponseCallback.
 */
package fs.security.vpn.loginmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.loginservice.PostUserLoginApiRequest;

class UserLoginRequest implements IUserLoginRequest {
    private final PostUserLoginApiRequest mApiRequest;

    UserLoginRequest(PostUserLoginApiRequest apiRequest) {
        mApiRequest = apiRequest;
    }

    @Override
    public void getAuthToken(DeviceInfoManager deviceInfoManager, String token, IUserLoginResponseCallback iUserLoginResponseCallback) {
        mApiRequest.makeRequest(deviceInfoManager, token, new UserLoginResponseCallback(iUserLoginResponseCallback));
    }
}
