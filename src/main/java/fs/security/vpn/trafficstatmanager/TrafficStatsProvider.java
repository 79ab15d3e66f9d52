package fs.security.vpn.trafficstatmanager;

import android.content.Context;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.ErrorResponse;
import fs.security.libapiservices.pasttrafficstatsservice.GetUserTrafficStatsApiRequest;
import fs.security.libapiservices.pasttrafficstatsservice.UserTrafficStatsResponse;
import fs.security.vpn.R;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.connectmanager.CurrentTrafficStatsObservable;
import fs.security.vpn.exceptionmanager.handler.CommonExceptionHandler;
import fs.security.vpn.exceptionmanager.handler.ConnectExceptionHandler;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnState;

import java.util.Observable;
import java.util.Observer;

/**
 * <h1>TrafficStatsProvider Provider</h1>
 * TrafficStatsProvider initialize and provide {@link CurrentTrafficStatsModel} and {@link PastTrafficStatsModel} {@link #getPastTrafficStats(IVpnCommonHandler, IVpnClientResponseCallback)}
 * <P>
 * This Provider provides two methods one is current traffic stats for the current VPN connection.
 * {@link CurrentTrafficStatsModel}: Current traffic stats for the current VPN connection.
 * {@link #getPastTrafficStats(IVpnCommonHandler, IVpnClientResponseCallback)}: Past traffic stats for user total VPN traffic stats.
 */
public class TrafficStatsProvider implements ITrafficStatsProvider, Observer {

    private final Context mContext;
    private IVpnClientResponseCallback<PastTrafficStatsModel> mPastTrafficStatsCallback;
    private IUserTrafficStatsRequest mPastTrafficStatsRequest;
    private final CurrentTrafficStatsModel mTrafficStatsModel;
    /**
     * Shared by every past stats request. It reads mPastTrafficStatsCallback when a result
     * arrives, so the result goes to the callback from the latest getPastTrafficStats call.
     */
    private final IUserTrafficStatsResponseCallback mPastTrafficStatsResponseCallback = new
            IUserTrafficStatsResponseCallback() {
                @Override
                public void onSuccessObtained(UserTrafficStatsResponse userTrafficStatsResponse) {
                    PastTrafficStatsModel model =
                            new UserPastTrafficStatsMapper().map(userTrafficStatsResponse);
                    // A null model only comes from a null response. It is reported as
                    // UNABLE_TO_MAP_DATA instead of a success.
                    if (model == null) {
                        if (mPastTrafficStatsCallback != null) {
                            Exception exception =new Exception(mContext.getString(R.string.fsmsg_mapping_error));
                            new CommonExceptionHandler(mPastTrafficStatsCallback)
                                    .processError("UNABLE_TO_MAP_DATA",exception);
                        }
                    } else if (mPastTrafficStatsCallback != null) {
                        mPastTrafficStatsCallback.onSuccessResponse(model);
                    }

                }

                @Override
                public void onFailureObtained(ErrorResponse errorResponse) {
                    if (errorResponse.getStatusCode() == 401) {
                        new SharedPreferencesUtil(mContext, "FsLogin").
                                edit().remove("AuthToken");
                    }
                    if (mPastTrafficStatsCallback != null)
                        new CommonExceptionHandler(mPastTrafficStatsCallback)
                                .processError(errorResponse.getErrorCode(),errorResponse.getThrowable());
                }
            };

    /**
     * Constructor to initialize the TrafficStatsProvider
     *
     * @param context TrafficStatsProvider context
     */
    public TrafficStatsProvider(Context context) {
        // Registering here keeps mTrafficStatsModel updated from the shared observable from
        // construction onward. The observable keeps a reference to this provider.
        mTrafficStatsModel = new CurrentTrafficStatsModel();
        mContext = context;
        CurrentTrafficStatsObservable.getInstance().addObserver(this);
    }

    /**
     * Get the past traffic stats for the given user.
     * This has two traffic stats information one is past consumption TrafficStatsModel stats.
     * One is total TrafficStatsModel stats.
     * <p>
     * {@link PastTrafficStatsModel} Get past traffic stats for the given user
     *
     * @param connectHandler connect handler to get deviceInfoId and AuthToken information
     */
    @Override
    public void getPastTrafficStats(IVpnCommonHandler connectHandler,
                                    IVpnClientResponseCallback<PastTrafficStatsModel> mPastTrafficStatsCallback) {
        // Stored before validation so the error paths below and the shared response callback both
        // report to it.
        this.mPastTrafficStatsCallback = mPastTrafficStatsCallback;
        // Built even when validation fails, so a later cancelApiRequest still has a request to act
        // on.
        mPastTrafficStatsRequest = getRequest(connectHandler);

        // The device id is checked before the token, so PHONE_STATE_PERMISSION_ERROR wins when
        // both are missing.
        if(connectHandler.isDeviceIdEmpty(mContext)) {
            if (this.mPastTrafficStatsCallback != null)
                new CommonExceptionHandler(this.mPastTrafficStatsCallback).processError("PHONE_STATE_PERMISSION_ERROR");
        } else if(connectHandler.isAuthTokenEmpty(mContext)) {
            if (this.mPastTrafficStatsCallback != null)
                new CommonExceptionHandler(this.mPastTrafficStatsCallback).processError("INVALID_ACCESS_TOKEN");
        } else {
            DeviceInfoManager deviceInfoManager = connectHandler.getDeviceManager(mContext);
            mPastTrafficStatsRequest.getTrafficStats(deviceInfoManager,
                    connectHandler.getToken(mContext), mPastTrafficStatsResponseCallback);
        }
    }

    /**
     * Overridable factory, so subclasses can supply a different IUserTrafficStatsRequest.
     */
    protected IUserTrafficStatsRequest getRequest(IVpnCommonHandler connectHandler) {
        final GetUserTrafficStatsApiRequest request =
                new GetUserTrafficStatsApiRequest(connectHandler.getReachability(mContext));
        return new UserTrafficStatsRequest(request);
    }

    /**
     * Get current traffic stats for the current VPN connection
     * <p>
     * {@link CurrentTrafficStatsModel} Get current traffic stats for the current VPN connection
     *
     * @param vpnState connection state; stats are returned only while CONNECTED, CONNECTING or RECONNECTING.
     */
    @Override
    public void getCurrentTrafficStats(VpnState vpnState,
                                       IVpnClientResponseCallback<CurrentTrafficStatsModel> callback) {
        // Any state other than CONNECTED, CONNECTING or RECONNECTING fails with VPN_NOT_CONNECTED.
        // On success the caller gets the live model instance, not a snapshot, so its values change
        // as update runs.
        if (!vpnState.equals(VpnState.CONNECTED) && !vpnState.equals(VpnState.CONNECTING)
                && !vpnState.equals(VpnState.RECONNECTING))
            new ConnectExceptionHandler(callback)
                    .processError("VPN_NOT_CONNECTED");
        else
            callback.onSuccessResponse(mTrafficStatsModel);

    }

    /**
     * Implement hook function to get updated data from CurrentTrafficStatsObservable
     **/
    @Override
    public void update(Observable observable, Object arg) {
        // Notifications from other observables are ignored. The session start arrives in
        // milliseconds, and zero becomes null in the model.
        if (observable instanceof CurrentTrafficStatsObservable) {
            CurrentTrafficStatsObservable trafficStatsObservable =
                    ((CurrentTrafficStatsObservable) observable);
            mTrafficStatsModel.setSessionStart(trafficStatsObservable.getSessionStart(mContext));
            mTrafficStatsModel.setDataSent(trafficStatsObservable.getDataSent());
            mTrafficStatsModel.setDataReceived(trafficStatsObservable.getDataReceived());
        }
    }

    @Override
    public void cancelApiRequest() {
        // The reference is cleared after cancelling, so a repeated cancel does nothing until the
        // next getPastTrafficStats.
        if (mPastTrafficStatsRequest != null) {
            mPastTrafficStatsRequest.cancelApiRequest();
            mPastTrafficStatsRequest = null;
        }
    }
}
