/*
 * Fetches VPN credentials for a zone and then downloads the OpenVPN profile file, reporting the
 * outcome of both steps through one client callback. getVpnCreds checks the device id, auth token
 * and zone code, builds a VpnCreds and sends the credentials request with this object as its
 * response callback. onSuccessObtained(UserVPNCredsResponse) stores the returned username,
 * password, server address, port and zone code in the "FsOvpn" preferences and starts the file
 * download. onSuccessObtained(ResponseBody) writes the file and signals success, and errors at any
 * stage go through ConnectExceptionHandler. The zone code, callback, handler, device manager and
 * credentials are kept in fields between steps, so getVpnCreds must run before either response
 * arrives.
 */
package fs.security.vpn.connectmanager;

import android.content.Context;
import android.text.TextUtils;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.connectservice.downloadvpnfile.GetUserVpnFileApiRequest;
import fs.security.libapiservices.connectservice.vpncreds.GetUserVpnCredsApiRequest;
import fs.security.libapiservices.connectservice.vpncreds.UserVPNCredsResponse;
import fs.security.libapiservices.connectservice.vpncreds.VpnCreds;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.exceptionmanager.handler.ConnectExceptionHandler;
import fs.security.vpn.utils.FileHandlingUtil;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnSdkConstantUtil;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

/**
 * Enables getting VpnCreds and ovpnFile from server.
 */
class UserVpnApiHandler implements IUserVpnApiHandler,
        IUserConnectResponseCallback, IUserDownloadResponseCallback {
    private final Context mContext;

    /**
     * Receiver of the final success or error for the whole credentials-then-download sequence, set
     * by getVpnCreds.
     */
    private IVpnClientResponseCallback<Void> mResponseCallback;

    /**
     * Obtained in getVpnCreds and reused for the download request.
     */
    private DeviceInfoManager mDeviceInfoManger;

    private IUserConnectRequest mUserConnectRequest;

    private IUserDownloadRequest mUserDownloadRequest;

    /**
     * Token and region code built in getVpnCreds and sent again with the file download.
     */
    private VpnCreds mCredentials;

    /**
     * Kept so it can be stored as "ServerCode" once credentials arrive.
     */
    private String mServerCode;

    /**
     * Kept so the download request can be built later from the handler's reachability.
     */
    private IVpnCommonHandler mHandler;

    UserVpnApiHandler(Context context) {
        mContext = context;
    }

    @Override
    public void getVpnCreds(String zoneCode, IVpnCommonHandler handler,
                            IVpnClientResponseCallback<Void> callback) {
        this.mServerCode = zoneCode;
        this.mResponseCallback = callback;

        // The request is created before the checks below, so the field is set even when a check
        // returns early.
        mUserConnectRequest = getConnectRequest(handler);
        mHandler = handler;

        // Checks run in order (device id, auth token, zone code); the first that fails reports its
        // error code and returns, so no request is sent.
        if (handler.isDeviceIdEmpty(mContext)) {
            if (mResponseCallback != null) {
                new ConnectExceptionHandler(mResponseCallback)
                        .processError("PHONE_STATE_PERMISSION_ERROR");
            }
            return;

        }

        if (handler.isAuthTokenEmpty(mContext)) {
            if (mResponseCallback != null) {
                new ConnectExceptionHandler(mResponseCallback)
                        .processError("INVALID_ACCESS_TOKEN");
            }
            return;
        }

        if (TextUtils.isEmpty(zoneCode)) {
            new ConnectExceptionHandler(mResponseCallback).processError("EMPTY_ZONE_CODE");
            return;
        }

        mDeviceInfoManger = handler.getDeviceManager(mContext);
        mCredentials = new VpnCreds();
        mCredentials.setToken(handler.getToken(mContext));
        mCredentials.setRegionCode(zoneCode);
        // Passing this routes the server's answer to onSuccessObtained(UserVPNCredsResponse) or
        // onFailureObtained.
        mUserConnectRequest.getVpnCreds(mDeviceInfoManger, mCredentials, this);
    }

    /**
     * Protected factory, so a subclass can override it to supply a different request object.
     */
    protected IUserConnectRequest getConnectRequest(IVpnCommonHandler handler) {
        GetUserVpnCredsApiRequest request = new GetUserVpnCredsApiRequest(
                handler.getReachability(mContext));
        return new UserConnectRequest(request);
    }

    /**
     * Cancels whichever of the two requests exists and nulls its field, so a second call does
     * nothing.
     */
    @Override
    public void cancelApiRequest() {
        if (null != mUserConnectRequest) {
            mUserConnectRequest.cancelApiRequest();
            mUserConnectRequest = null;
        }
        if (null != mUserDownloadRequest) {
            mUserDownloadRequest.cancelApiRequest();
            mUserDownloadRequest = null;
        }
    }

    protected IUserDownloadRequest getDownloadRequest(IVpnCommonHandler handler) {
        GetUserVpnFileApiRequest request = new GetUserVpnFileApiRequest(
                handler.getReachability(mContext));
        return new UserDownloadRequest(request);
    }


    @Override
    public void onSuccessObtained(UserVPNCredsResponse response) {
        // All four fields must be non-empty; for example, a response with an empty port yields
        // EMPTY_CREDENTIALS, and nothing is saved or downloaded.
        if (TextUtils.isEmpty(response.getUsername()) || TextUtils.isEmpty(response.getPassword())
                || TextUtils.isEmpty(response.getServerAddress())
                || TextUtils.isEmpty(response.getServerPort())) {
            if (null != mResponseCallback) {
                new ConnectExceptionHandler(mResponseCallback).
                        processError("EMPTY_CREDENTIALS");
            }
            return;
        }
        // Stored under "FsOvpn", where VpnConnectProvider later reads the credentials to build its
        // profile and the zone code for getConnectedZone.
        SharedPreferencesUtil.Editor editor =
                new SharedPreferencesUtil(mContext, "FsOvpn").edit();
        editor.putString("Username", response.getUsername());
        editor.putString("Password", response.getPassword());
        editor.putString("ServerAddress", response.getServerAddress());
        editor.putString("ServerPort", response.getServerPort());
        editor.putString("ServerCode", mServerCode);

        // The download reuses the handler, device manager and credentials from getVpnCreds; the
        // file arrives in onSuccessObtained(ResponseBody).
        mUserDownloadRequest = getDownloadRequest(mHandler);
        mUserDownloadRequest.getVpnFile(mDeviceInfoManger, mCredentials,
                this);
    }

    @Override
    public void onSuccessObtained(ResponseBody response) {
        if (null != response) {
            // Writes the body to the OVPN_FILE path; success is reported with a null payload only
            // when the write returns true.
            boolean downloadFile = FileHandlingUtil.downloadVpnFile(response,
                    FileHandlingUtil.filePathCreator(mContext, VpnSdkConstantUtil.OVPN_FILE));
            if (downloadFile) {
                if (null != mResponseCallback) {
                    mResponseCallback.onSuccessResponse(null);
                }
            } else {
                new ConnectExceptionHandler(mResponseCallback).processError("DOWNLOAD_ERROR");
            }
        } else {
            if (mResponseCallback != null) {
                new ConnectExceptionHandler(mResponseCallback).processError("EMPTY_FILE");
            }
        }
    }

    @Override
    public void onFailureObtained(ErrorResponse response) {
        // A 401 response removes "AuthToken" from the "FsLogin" preferences; the error is still
        // reported below.
        if (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            new SharedPreferencesUtil(mContext, "FsLogin").edit().remove("AuthToken");
        }
        if (mResponseCallback != null) {
            // Passes on the server's error code and throwable so the callback receives the
            // original cause.
            new ConnectExceptionHandler(mResponseCallback).processError(response.getErrorCode(),
                    response.getThrowable());
        }

    }
}
