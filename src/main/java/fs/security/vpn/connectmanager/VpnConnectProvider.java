/*
 * Drives a VPN connection through an IVpnInteractor and turns its status strings into VpnState
 * updates for a listener held by soft reference. connect deletes the old profile file, builds a
 * response callback and calls verifyUserRole. That method fetches the user's role, and
 * UserVpnApiHandler then fetches credentials and the profile file; on success the callback reads
 * the stored credentials and login settings and asks the interactor to connect. An in-progress
 * error starts ApiBackoffHandler, whose observer retries the credentials call, stops on cancel or
 * maximum retries, and passes other updates to the backoff listener. The raw status string in
 * mCurrentState is shared by the status callback, stopBackoffListener, disconnect and
 * getCurrentStatus.
 */
package fs.security.vpn.connectmanager;

import android.content.Context;
import android.text.TextUtils;

import fs.security.openvpninteractor.IVpnInteractor;
import fs.security.openvpninteractor.IVpnStatusChangeCallback;
import fs.security.openvpninteractor.VpnAdvancedSettings;
import fs.security.openvpninteractor.VpnInteractorProfile;
import fs.security.vpn.R;
import fs.security.vpn.callback.IVpnBackoffListener;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.exceptionmanager.exception.InvalidRequestException;
import fs.security.vpn.exceptionmanager.handler.ConnectExceptionHandler;
import fs.security.vpn.userrolemanager.UserRoleModel;
import fs.security.vpn.userrolemanager.UserRoleProvider;
import fs.security.vpn.utils.FileHandlingUtil;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnSdkConstantUtil;
import fs.security.vpn.utils.VpnState;
import fs.security.vpn.utils.VpnStatusUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

/**
 * Enables the connection or disconnection of the vpn connection
 * and reports its current status to the registered listener.
 */
public class VpnConnectProvider implements IVpnConnectProvider {
    /**
     * Records every non-null status as mCurrentState and turns AUTH_FAILED into
     * INVALID_FILE_OR_CREDENTIALS on the connect callback; this class also calls it directly to
     * publish its own states such as RETRIEVING, RETRYING and DISCONNECTED.
     */
    private final IVpnStatusChangeCallback mVpnStatusChangeCallback =
            new IVpnStatusChangeCallback() {

                @Override
                public void onVpnStatusChange(String status, String detailStatus) {
                    if (status != null) {
                        mCurrentState = status;
                        if (status.equals("AUTH_FAILED")) {
                            if (null != mConnectResponseCallback) {
                                new ConnectExceptionHandler(mConnectResponseCallback).
                                        processError("INVALID_FILE_OR_CREDENTIALS");
                            }
                        }
                    }
                    // The listener is notified only for a non-null status and only while its soft
                    // reference still holds it, and it receives the localized VpnState rather than
                    // the raw string.
                    if (null == status || null == mStatusChangeListener) {
                        return;
                    }
                    IVpnStatusChangeListener statusChangeListener = mStatusChangeListener.get();
                    if (null != statusChangeListener) {
                        statusChangeListener.onVpnStatusChange(getCurrentStatus());
                    }

                }

                @Override
                public void currentTrafficStats(String inBytes, String outBytes) {
                    // Counters go to the shared singleton, which verifyUserRole resets to "0" and
                    // "0" on each connect.
                    CurrentTrafficStatsObservable trafficStatsObservable =
                            CurrentTrafficStatsObservable.getInstance();
                    trafficStatsObservable.setTrafficStatsData(inBytes, outBytes);
                }
            };
    /**
     * Checks the backoff state in order: canceled, retrying, maximum retries. Cancel and maximum
     * retries publish DISCONNECTED, detach this observer and notify the backoff listener with
     * null; retrying reruns the credentials call with the handler from the last connect.
     */
    private final Observer mConnectApiBackoffObserver =
            new Observer() {
                @Override
                public void update(Observable observable, final Object o) {
                    if (null == observable) {
                        return;
                    }
                    if (observable instanceof ApiBackoffHandler) {
                        ApiBackoffHandler connectApiBackoffHandler = (ApiBackoffHandler) observable;
                        if (connectApiBackoffHandler.isCanceled()) {
                            mVpnStatusChangeCallback.onVpnStatusChange("DISCONNECTED", "");
                            removeBackoffObserver();
                            backoffResponse(null);
                        } else if (connectApiBackoffHandler.isRetrying()) {
                            mVpnStatusChangeCallback.onVpnStatusChange("RETRYING", "");
                            connectApiCall(mHandler);
                            backoffResponse(null);
                        } else if (connectApiBackoffHandler.isMaxRetriesAchieved()) {
                            mVpnStatusChangeCallback.onVpnStatusChange("DISCONNECTED", "");
                            removeBackoffObserver();
                            backoffResponse(null);
                            if (null != mStatusChangeListener && mStatusChangeListener.get()!=null){
                                new ConnectExceptionHandler(
                                        mStatusChangeListener.get()).processError(
                                        "MAXIMUM_ATTEMPT_REACHED");
                            }
                        } else {
                            // Any other backoff state is passed to the backoff listener as the
                            // handler itself, while the canceled, retrying and maximum-retries
                            // branches pass null.
                            backoffResponse(connectApiBackoffHandler);
                        }
                    }
                }
            };
    /**
     * Soft references, so either listener may be cleared at any time; every use checks get() for
     * null.
     */
    private SoftReference<IVpnStatusChangeListener> mStatusChangeListener;
    private SoftReference<IVpnBackoffListener> mConnectBackoffListener;
    /**
     * Replaced on each credentials call and kept so disconnect can cancel its pending requests.
     */
    private IUserVpnApiHandler mConnectApiHandler;
    private final Context mContext;
    private final IVpnInteractor mVpnInteractor;
    private String mServerCode;
    /**
     * Raw status string from the interactor or from this class; while it is null, getCurrentStatus
     * returns INVALID.
     */
    private String mCurrentState;
    private ApiBackoffHandler mApiBackoffHandler;
    private IVpnCommonHandler mHandler;
    /**
     * Incremented for each role request and on each disconnect; role callbacks compare their
     * captured value with it to ignore results of superseded attempts.
     */
    private int mRoleRequestId;

    public VpnConnectProvider(Context context, final IVpnInteractor vpnInteractor) {
        mContext = context;
        mVpnInteractor = vpnInteractor;
        // Registering in the constructor makes status updates flow from construction onward.
        mVpnInteractor.registerVPNChangeStatusCallback(mVpnStatusChangeCallback);
    }

    private void backoffResponse(ApiBackoffHandler handler) {
        if (null != mConnectBackoffListener) {
            IVpnBackoffListener mVpnBackoffListener = mConnectBackoffListener.get();
            if (mVpnBackoffListener !=null){
                mVpnBackoffListener.onBackoff(handler);
            }
        }
    }

    /**
     * Rebuilt on every connect; it turns the credentials-and-file outcome into an interactor
     * connect or an error report, and the status callback also uses it for AUTH_FAILED.
     */
    private IVpnClientResponseCallback<Void>
            mConnectResponseCallback;

    /**
     * Obtains the singleton lazily, then adds the observer and calls init(); verifyUserRole calls
     * this for every role request.
     */
    private void addBackoffObserver() {
        if (null == mApiBackoffHandler) {
            mApiBackoffHandler = ApiBackoffHandler.getInstance();
        }
        if (mApiBackoffHandler != null) {
            mApiBackoffHandler.addObserver(mConnectApiBackoffObserver);
            mApiBackoffHandler.init();
        }
    }

    /**
     * Detaches the observer and calls deinit() but keeps the reference, so a later
     * addBackoffObserver reuses the same instance.
     */
    private void removeBackoffObserver() {
        if (null != mApiBackoffHandler) {
            mApiBackoffHandler.deleteObserver(mConnectApiBackoffObserver);
            mApiBackoffHandler.deinit();
        }
    }

    /**
     * Acts only while a retry is running: it publishes DISCONNECTED first, so mCurrentState no
     * longer reads RETRYING, then cancels the backoff.
     */
    private void stopBackoffListener() {
        if (mCurrentState != null && mCurrentState.equals("RETRYING")) {
            mVpnStatusChangeCallback.onVpnStatusChange("DISCONNECTED", "");
            if (null != mApiBackoffHandler) {
                mApiBackoffHandler.cancel();
            }
        }
    }


    @Override
    public void setVpnStateChangeListener(IVpnStatusChangeListener statusChangeListener) {
        // A null argument is ignored and the previous listener kept; a new listener receives the
        // current status at once.
        if (statusChangeListener != null) {
            mStatusChangeListener = new SoftReference<>(statusChangeListener);
            IVpnStatusChangeListener vpnStatusChangeListener = mStatusChangeListener.get();
            if (vpnStatusChangeListener != null) {
                vpnStatusChangeListener.onVpnStatusChange(getCurrentStatus());
            }
        }

    }

    @Override
    public void setVpnBackoffListener(IVpnBackoffListener backoffListener) {
        // Unlike the status listener, a null listener is wrapped too, and backoffResponse then
        // finds nothing to notify.
        mConnectBackoffListener = new SoftReference<>(backoffListener);
    }

    @Override
    public String getConnectedZone() {
        // When disconnected or disconnecting, this clears the "FsOvpn" data and returns "";
        // otherwise it returns the stored ServerCode, or "" if none, which VpnConnectMultiRegion
        // uses to decide whether to switch zones.
        VpnState state = getCurrentStatus();
        if (state.equals(VpnState.DISCONNECTED)
                || state.equals(VpnState.DISCONNECTING)) {
            SharedPreferencesUtil sharedPreferencesUtil =
                    new SharedPreferencesUtil(mContext, "FsOvpn");
            sharedPreferencesUtil.edit().clear();
            return "";
        }

        SharedPreferencesUtil sharedPreferencesUtil =
                new SharedPreferencesUtil(mContext, "FsOvpn");
        return sharedPreferencesUtil.getString("ServerCode", "");
    }

    @Override
    public void connect(String zoneCode, IVpnCommonHandler handler) {
        mServerCode = zoneCode;
        mHandler = handler;
        // Cancels any running retry cycle, then deletes the old profile file so this attempt uses
        // only the file downloaded for the new zone.
        stopBackoffListener();
        FileHandlingUtil.deleteVpnFile(FileHandlingUtil.filePathCreator(mContext, VpnSdkConstantUtil.OVPN_FILE));
        mConnectResponseCallback = new IVpnClientResponseCallback<Void>() {
            @Override
            public void onErrorResponse(VpnClientException exception) {
                // An "in progress" error publishes RETRYING and runs the backoff; any other error
                // publishes NOPROCESS, removes the observer and passes the exception to the
                // listener. Both paths then clear the "FsOvpn" data.
                if (exception.getMessageId() == R.string.fsexception_ovpn_in_progress) {
                    mVpnStatusChangeCallback.onVpnStatusChange("RETRYING", "");
                    if (null != mApiBackoffHandler) {
                        mApiBackoffHandler.executeBackoffHandler();
                    }
                } else {
                    mVpnStatusChangeCallback.onVpnStatusChange("NOPROCESS", "");
                    removeBackoffObserver();
                    if (null != mStatusChangeListener) {
                        IVpnStatusChangeListener statusChangeListener = mStatusChangeListener.get();
                        if (statusChangeListener != null) {
                            statusChangeListener.onErrorResponse(exception);
                        }
                    }
                }

                SharedPreferencesUtil sharedPreferencesUtil =
                        new SharedPreferencesUtil(mContext, "FsOvpn");
                sharedPreferencesUtil.edit().clear();
            }

            @Override
            public void onSuccessResponse(Void response) {
                // Stops the backoff and records the session start time before the profile is
                // built.
                removeBackoffObserver();
                CurrentTrafficStatsObservable trafficStatsObservable =
                        CurrentTrafficStatsObservable.getInstance();
                trafficStatsObservable.setSessionStart(mContext, Calendar.getInstance().getTime());
                SharedPreferencesUtil sharedPreferencesUtil =
                        new SharedPreferencesUtil(mContext, "FsOvpn");
                String username = sharedPreferencesUtil.
                        getString("Username", "");
                String password = sharedPreferencesUtil.
                        getString("Password", "");
                String serverAddress = sharedPreferencesUtil.
                        getString("ServerAddress", "");
                String serverPort = sharedPreferencesUtil.
                        getString("ServerPort", "");

                // Checks the stored credentials again; if any is empty, the error goes through
                // onErrorResponse and takes its non-retry branch.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) ||
                        TextUtils.isEmpty(serverAddress) || TextUtils.isEmpty(serverPort)) {
                    onErrorResponse(new InvalidRequestException(R.string.fsexception_empty_credentials));
                    return;
                }

                VpnInteractorProfile profile = new VpnInteractorProfile();
                profile.setPassword(password);
                profile.setUsername(username);
                profile.setServerName(serverAddress);
                profile.setServerPort(serverPort);

                VpnAdvancedSettings advancedSettings = new VpnAdvancedSettings();
                SharedPreferencesUtil fsUserSharedPreferencesUtil
                        = new SharedPreferencesUtil(mContext, "FsLogin");

                // Ad blocker and compression are read from "FsLogin" with a default of false;
                // verifyUserRole sets them to false when the role lacks the feature.
                advancedSettings.setDns(fsUserSharedPreferencesUtil.getBoolean(
                        "AdBlockerSettingEnabled", false));
                advancedSettings.setCompression(fsUserSharedPreferencesUtil.getBoolean(
                        "CompressionSettingEnabled", false));
                advancedSettings.setApiVersion(mContext.getString(R.string.api_version));
                profile.setVpnAdvancedSettings(advancedSettings);
                File file= new File(FileHandlingUtil.filePathCreator(mContext, VpnSdkConstantUtil.OVPN_FILE));
                // Uses the path where UserVpnApiHandler saved the downloaded profile; further
                // progress arrives through mVpnStatusChangeCallback.
                mVpnInteractor.connect(file, profile);
            }
        };
        verifyUserRole(handler);
    }

    private void verifyUserRole(IVpnCommonHandler handler) {
        // Resets the session start and traffic counters, publishes RETRIEVING and attaches the
        // backoff observer before the role request starts.
        CurrentTrafficStatsObservable.getInstance().setSessionStart(mContext, null);
        CurrentTrafficStatsObservable.getInstance().setTrafficStatsData("0", "0");
        mVpnStatusChangeCallback.onVpnStatusChange("RETRIEVING", "");
        addBackoffObserver();
        // Captured id: a later connect or a disconnect raises the counter, so late callbacks of
        // this request return without effect.
        final int requestId = ++mRoleRequestId;
        new UserRoleProvider(mContext).getMyRole(handler, new IVpnClientResponseCallback<UserRoleModel>() {
            @Override
            public void onErrorResponse(VpnClientException exception) {
                if (requestId != mRoleRequestId) {
                    return;
                }
                mConnectResponseCallback.onErrorResponse(exception);
            }

            @Override
            public void onSuccessResponse(UserRoleModel response) {
                if (requestId != mRoleRequestId) {
                    return;
                }
                SharedPreferencesUtil fsUserSharedPreferencesUtil =
                        new SharedPreferencesUtil(mContext, "FsLogin");
                // Only turns off settings the role does not allow; a feature the role allows keeps
                // the stored choice.
                if (!response.isAdblockerEnabled()) {
                    fsUserSharedPreferencesUtil.edit().
                            putBoolean("AdBlockerSettingEnabled", false);
                }
                if (!response.isDataCompressionEnabled()) {
                    fsUserSharedPreferencesUtil.edit().
                            putBoolean("CompressionSettingEnabled", false);
                }

                // Continues to the credentials fetch with the handler given to connect.
                connectApiCall(handler);
            }
        });
    }

    /**
     * A new UserVpnApiHandler per call, so each backoff retry starts a fresh
     * credentials-and-download sequence using mServerCode and the current callback.
     */
    private void connectApiCall(IVpnCommonHandler handler) {
        mConnectApiHandler = new UserVpnApiHandler(mContext);
        mConnectApiHandler.getVpnCreds(mServerCode, handler, mConnectResponseCallback);
    }

    @Override
    public void disconnect() {
        stopBackoffListener();
        // Invalidates any pending role request so a late response cannot start a credentials
        // fetch.
        mRoleRequestId++;
        // RETRIEVING is published by verifyUserRole, so it is replaced with DISCONNECTED here.
        if ("RETRIEVING".equals(mCurrentState)) {
            mVpnStatusChangeCallback.onVpnStatusChange("DISCONNECTED", "");
        }
        if (null != mConnectApiHandler) {
            mConnectApiHandler.cancelApiRequest();
            mConnectApiHandler = null;
        }
        // Clears the stored credentials and zone, then disconnects the interactor and deletes the
        // profile file.
        SharedPreferencesUtil sharedPreferencesUtil =
                new SharedPreferencesUtil(mContext, "FsOvpn");
        sharedPreferencesUtil.edit().clear();
        mVpnInteractor.disconnect();
        FileHandlingUtil.deleteVpnFile(FileHandlingUtil.filePathCreator(mContext, VpnSdkConstantUtil.OVPN_FILE));
    }

    @Override
    public VpnState getCurrentStatus() {
        // Maps the raw string through VpnStatusUtil, and returns INVALID before any status has
        // arrived.
        if (mCurrentState != null) {
            return VpnStatusUtil.getLocalizedState(mCurrentState);
        }
        return VpnState.INVALID;
    }


}
