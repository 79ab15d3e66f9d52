/*
 * Contract for requesting the logged-in user's role; the outcome goes to the callback, and the
 * inherited cancel contract lets a pending request be dropped.
 */
package fs.security.vpn.userrolemanager;

import fs.security.vpn.callback.ICancelApiCallback;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;

/**
 * Fetches the role of the logged-in user.
 */
public interface IUserRoleProvider extends ICancelApiCallback {

    void getMyRole(IVpnCommonHandler handler, IVpnClientResponseCallback<UserRoleModel> callback);
}
