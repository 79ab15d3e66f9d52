package fs.security.vpn.loginmanager;

import fs.security.vpn.callback.ILogoutCallback;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;

/**
 * Logs a user in with an external ref and answers whether a login already exists. Logout comes
 * from ILogoutCallback.
 */
public interface IUserLoginProvider extends ILogoutCallback {

    /**
     * Method responsible to log in
     *
     * @param token    external ref of a user
     */
    void logIn(String token, IVpnCommonHandler iVpnCommonHandler, IVpnClientResponseCallback<Void> iVpnClientResponseCallback);

    /**
     * True when the given handler finds a stored auth token. No request is sent.
     */
    boolean isLoggedIn(IVpnCommonHandler iVpnCommonHandler);

}
