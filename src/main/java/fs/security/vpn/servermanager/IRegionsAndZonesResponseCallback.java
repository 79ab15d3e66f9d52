/*
 * Receives the outcome of a regions-and-zones request: the raw response on success or an error
 * response.
 */
package fs.security.vpn.servermanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.regionsandzonesservice.RegionsAndZonesResponse;

interface IRegionsAndZonesResponseCallback {
    void onSuccessObtained(RegionsAndZonesResponse result);

    void onFailureObtained(ErrorResponse errorResponse);
}
