/*
 * Receives the outcome of a login request: either the parsed login response or an error response.
 */
package fs.security.vpn.loginmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.loginservice.UserLoginResponse;

interface IUserLoginResponseCallback {
    void onSuccessObtained(UserLoginResponse result);

    void onFailureObtained(ErrorResponse errorResponse);
}
