package fs.security.vpn.connectmanager;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapiservices.connectservice.vpncreds.GetUserVpnCredsApiRequest;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;

/** Class to provide the api request to get the VpnCreds. */
class UserConnectRequest implements IUserConnectRequest {

  private final GetUserVpnCredsApiRequest mApiRequest;

  /**
   * Wraps a single api request object, and cancelApiRequest cancels that same object.
   */
  UserConnectRequest(GetUserVpnCredsApiRequest apiRequest) {
    mApiRequest = apiRequest;
  }
  /**
   * Makes call to fetch the vpn credentials.
   *
   * @param callback: Callback to be call.
   */
  @Override
  public void getVpnCreds(
      DeviceInfoManager deviceInfoManager,
      VpnCreds vpnCreds,
      IUserConnectResponseCallback callback) {
    // The callback is wrapped in an adapter that tolerates null, so passing null just discards the
    // result.
    mApiRequest.makeRequest(deviceInfoManager, vpnCreds, new UserConnectResponseCallback(callback));
  }

  /** cancel the current api request. */
  @Override
  public void cancelApiRequest() {
    mApiRequest.cancel();
  }
}
