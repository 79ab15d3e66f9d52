/*
 * Fetches the region list for the caller. getRegionsAndZones checks the device ID and the stored
 * auth token, then asks a new RegionsAndZoneRequest for all servers with this object as the reply
 * target. A successful reply is mapped region by region into RegionsWithZonesModel objects and
 * handed to the caller. A missing body or region list becomes an UNABLE_TO_MAP_DATA error.
 * Failures go through ConnectExceptionHandler, and an HTTP 401 reply also removes "AuthToken" from
 * the "FsLogin" preferences. The latest request and callback are kept in fields so that
 * cancelApiRequest and the reply can reach them.
 */
package fs.security.vpn.servermanager;

import android.content.Context;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.ErrorResponse;
import fs.security.libapi.Reachability;
import fs.security.libapiservices.regionsandzonesservice.GetRegionsAndZoneApiRequest;
import fs.security.libapiservices.regionsandzonesservice.RegionsAndZonesResponse;
import fs.security.libapiservices.regionsandzonesservice.model.Regions;
import fs.security.vpn.R;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.exceptionmanager.handler.ConnectExceptionHandler;
import fs.security.vpn.utils.SharedPreferencesUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class RegionsAndZonesProvider implements IRegionsAndZonesResponseCallback, IRegionsAndZoneProvider {

    private final Context mContext;
    /**
     * Replaced on every getRegionsAndZones call and nulled by cancelApiRequest, so cancelling
     * reaches only the most recent request.
     */
    private IRegionsAndZoneRequest mRegionsAndZonesRequest;
    private IVpnClientResponseCallback<List<RegionsWithZonesModel>> mRegionsAndZonesCallback;

    public RegionsAndZonesProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccessObtained(RegionsAndZonesResponse result) {
        // Both the response and its region list must be non-null; an empty region list still
        // succeeds, with an empty result list.
        if (result != null && result.getRegions() != null) {
            List<RegionsWithZonesModel> regionsWithZonesModels = new ArrayList<>();
            RegionsWithZonesMapper mapper = new RegionsWithZonesMapper();
            for (Regions region : result.getRegions()) {
                // A null region maps to null, and that null is added to the list as is.
                RegionsWithZonesModel regionsWithZonesModel = mapper.map(region);
                regionsWithZonesModels.add(regionsWithZonesModel);
            }
            if (mRegionsAndZonesCallback != null) {
                mRegionsAndZonesCallback.onSuccessResponse(regionsWithZonesModels);
            }
        } else {
            if (mRegionsAndZonesCallback != null) {
                Exception exception = new Exception(mContext.getString(R.string.fsmsg_mapping_error));
                ConnectExceptionHandler exceptionHandler = new ConnectExceptionHandler(mRegionsAndZonesCallback);
                exceptionHandler.processError("UNABLE_TO_MAP_DATA", exception);
            }
        }
    }

    @Override
    public void onFailureObtained(ErrorResponse errorResponse) {
        // An HTTP 401 (unauthorized) reply removes the "AuthToken" entry before the error is
        // reported; other status codes leave it in place.
        if (errorResponse.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, "FsLogin");
            sharedPreferencesUtil.edit().remove("AuthToken");
        }
        if (mRegionsAndZonesCallback != null) {
            ConnectExceptionHandler exceptionHandler = new ConnectExceptionHandler(mRegionsAndZonesCallback);
            exceptionHandler.processError(errorResponse.getErrorCode(), errorResponse.getThrowable());
        }
    }

    @Override
    public void cancelApiRequest() {
        if (mRegionsAndZonesRequest != null) {
            mRegionsAndZonesRequest.cancelApiRequest();
            mRegionsAndZonesRequest = null;
        }
    }

    @Override
    public void getRegionsAndZones(IVpnCommonHandler iVpnCommonHandler, IVpnClientResponseCallback<List<RegionsWithZonesModel>> mRegionsAndZonesCallback) {
        this.mRegionsAndZonesCallback = mRegionsAndZonesCallback;
        // The request is stored before validation, so cancelApiRequest can reach it even when a
        // check below fails and nothing was sent.
        mRegionsAndZonesRequest = getRequest(iVpnCommonHandler);
        // The device ID is checked before the token. A missing device ID gives
        // PHONE_STATE_PERMISSION_ERROR; otherwise an empty auth token gives INVALID_ACCESS_TOKEN.
        if (iVpnCommonHandler.isDeviceIdEmpty(mContext)) {
            if (this.mRegionsAndZonesCallback != null) {
                ConnectExceptionHandler exceptionHandler = new ConnectExceptionHandler(this.mRegionsAndZonesCallback);
                exceptionHandler.processError("PHONE_STATE_PERMISSION_ERROR");
            }
        } else if (iVpnCommonHandler.isAuthTokenEmpty(mContext)) {
            if (this.mRegionsAndZonesCallback != null) {
                ConnectExceptionHandler exceptionHandler = new ConnectExceptionHandler(this.mRegionsAndZonesCallback);
                exceptionHandler.processError("INVALID_ACCESS_TOKEN");
            }
        } else {
            DeviceInfoManager deviceInfoManager = iVpnCommonHandler.getDeviceManager(mContext);
            String token = iVpnCommonHandler.getToken(mContext);
            mRegionsAndZonesRequest.getAllServers(deviceInfoManager, token, this);
        }
    }

    protected IRegionsAndZoneRequest getRequest(IVpnCommonHandler iVpnCommonHandler) {
        Reachability reachability = new Reachability(mContext);
        GetRegionsAndZoneApiRequest request = new GetRegionsAndZoneApiRequest(reachability);
        return new RegionsAndZoneRequest(request);
    }
}
