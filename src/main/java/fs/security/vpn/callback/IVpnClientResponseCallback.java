/*
 * Generic result callback: success delivers a T, failures use the inherited error method.
 */
package fs.security.vpn.callback;

import fs.security.vpn.exceptionmanager.IVpnErrorResponse;

public interface IVpnClientResponseCallback<T> extends IVpnErrorResponse {
  void onSuccessResponse(T t);
}
