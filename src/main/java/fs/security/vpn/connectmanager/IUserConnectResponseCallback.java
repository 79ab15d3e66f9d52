package fs.security.vpn.connectmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.connectservice.vpncreds.UserVPNCredsResponse;

/** Internal interface to handle Connect api response for VPN. */
interface IUserConnectResponseCallback {
  /**
   * Success delivers the parsed credentials. Failure delivers the library error.
   */
  void onSuccessObtained(UserVPNCredsResponse response);

  void onFailureObtained(ErrorResponse error);
}
