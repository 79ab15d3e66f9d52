/*
 * Bridges the API library's ResponseCallback to IRegionsAndZonesResponseCallback, passing the raw
 * response or the error response on unchanged.
 */
package fs.security.vpn.servermanager;

import fs.security.libapi.ErrorResponse;
import fs.security.libapi.ResponseCallback;
import fs.security.libapiservices.regionsandzonesservice.RegionsAndZonesResponse;

class RegionsAndZoneCallback implements ResponseCallback<RegionsAndZonesResponse> {
    /**
     * May be null; then both success and failure are ignored.
     */
    private final IRegionsAndZonesResponseCallback mResponseCallback;

    RegionsAndZoneCallback(IRegionsAndZonesResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    @Override
    public void onSuccess(RegionsAndZonesResponse result) {
        if (mResponseCallback != null) {
            mResponseCallback.onSuccessObtained(result);
        }
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        if (mResponseCallback != null) {
            mResponseCallback.onFailureObtained(errorResponse);
        }
    }
}
