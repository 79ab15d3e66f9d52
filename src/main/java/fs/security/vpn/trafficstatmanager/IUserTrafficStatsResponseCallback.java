/*
 * Receives the outcome of a past traffic stats request: the parsed response on success, an
 * ErrorResponse on failure.
 */
package fs.security.vpn.trafficstatmanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.pasttrafficstatsservice.UserTrafficStatsResponse;

interface IUserTrafficStatsResponseCallback {

    void onSuccessObtained(UserTrafficStatsResponse responseData);

    void onFailureObtained(ErrorResponse errorResponse);

}
