/*
 * Adapts the API library's ResponseCallback for the credentials response to the internal
 * IUserConnectResponseCallback, forwarding success and failure one to one.
 */
package fs.security.vpn.connectmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;
import fs.security.libapiservices.connectservice.vpncreds.UserVPNCredsResponse;

class UserConnectResponseCallback implements ResponseCallback<UserVPNCredsResponse> {
  private final IUserConnectResponseCallback mResponseCallback;

  UserConnectResponseCallback(IUserConnectResponseCallback responseCallback) {
    this.mResponseCallback = responseCallback;
  }

  @Override
  public void onSuccess(UserVPNCredsResponse response) {
    // A null inner callback is tolerated, so results are silently dropped instead of throwing.
    if (mResponseCallback != null) {
      mResponseCallback.onSuccessObtained(response);
    }
  }

  @Override
  public void onFailure(ErrorResponse error) {
    if (mResponseCallback != null) {
      mResponseCallback.onFailureObtained(error);
    }
  }
}
