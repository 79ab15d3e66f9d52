package fs.security.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import fs.security.devicemanager.DeviceInfoManager;
import fs.security.libapi.ApiProfile;
import fs.security.libapi.Reachability;
import fs.security.libapi.ServiceManager;
import fs.security.openvpninteractor.IVpnInteractor;
import fs.security.openvpninteractor.VpnInteractor;
import fs.security.openvpninteractor.VpnInteractorNotificationChannel;
import fs.security.vpn.callback.IVpnBackoffListener;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.connectmanager.IVpnConnectProvider;
import fs.security.vpn.connectmanager.VpnConnectMultiRegion;
import fs.security.vpn.connectmanager.VpnConnectProvider;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.loginmanager.IUserLoginProvider;
import fs.security.vpn.loginmanager.UserLoginProvider;
import fs.security.vpn.servermanager.IRegionsAndZoneProvider;
import fs.security.vpn.servermanager.RegionsAndZonesProvider;
import fs.security.vpn.servermanager.RegionsWithZonesModel;
import fs.security.vpn.trafficstatmanager.CurrentTrafficStatsModel;
import fs.security.vpn.trafficstatmanager.ITrafficStatsProvider;
import fs.security.vpn.trafficstatmanager.PastTrafficStatsModel;
import fs.security.vpn.trafficstatmanager.TrafficStatsProvider;
import fs.security.vpn.userrolemanager.IUserRoleProvider;
import fs.security.vpn.userrolemanager.UserRoleModel;
import fs.security.vpn.userrolemanager.UserRoleProvider;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnSdkConstantUtil;
import fs.security.vpn.utils.VpnState;

import java.util.List;

/**
 * {@link VpnClient} is the entry point for login, server lists, VPN connection and traffic statistics.
 * <p>
 * {@link VpnClient} is initialized only once by your application with {@link #init}.
 * Once initialized, it is available through {@link #get()}.
 */
public final class VpnClient {

    /**
     * Process-wide instance. It is set once by init() and read by get(), both under the
     * VpnClient.class lock.
     */
    private static VpnClient mVpnClient;
    private final Context mContext;
    private final IUserLoginProvider mLoginProvider;
    private final IRegionsAndZoneProvider mServerProvider;
    private final IVpnConnectProvider mConnectProvider;
    private final ITrafficStatsProvider mTrafficStatsProvider;
    private final IUserRoleProvider mUserRoleProvider;
    private final VpnSettingProvider mVpnSettingProvider;
    private final VpnNotificationProvider mVpnNotificationProvider;
    private IVpnStatusChangeListener mVpnStatusChangeListener;
    /**
     * Kept here because SharedPreferences holds its listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mAuthTokenListener;

    /**
     * Initialize {@link ServiceManager} to manage your endPoint and API version
     *
     * @param context
     * @param endPoint
     * @param notificationIcon
     * @param notificationTitle
     */
    private VpnClient(Context context, String endPoint, int notificationIcon, int notificationTitle) {
        mContext = context;
        VpnSdkConstantUtil.migration(mContext);
        initServiceManager(endPoint);
        preferencesListerner();
        IVpnInteractor vpnInteractor = new VpnInteractor(notificationIcon, notificationTitle);
        vpnInteractor.onStart(mContext);
        mLoginProvider = new UserLoginProvider(mContext);
        mServerProvider = new RegionsAndZonesProvider(mContext);
        mConnectProvider = new VpnConnectMultiRegion(new VpnConnectProvider(mContext, vpnInteractor));
        mTrafficStatsProvider = new TrafficStatsProvider(mContext);
        mUserRoleProvider = new UserRoleProvider(mContext);
        mVpnSettingProvider = new VpnSettingProvider(mContext, vpnInteractor, mConnectProvider);
        mVpnNotificationProvider = new VpnNotificationProvider(vpnInteractor);
    }

    /**
     * Initialize {@link ServiceManager} to manage your endPoint and API version
     *
     * @param endPoint API endpoint
     */
    private void initServiceManager(String endPoint) {

        ApiProfile apiProfile = new ApiProfile();
        apiProfile.setApiEndPoint(endPoint.trim());
        apiProfile.setSdkVersion("2.0.0");
        apiProfile.setProtocol(mContext.getString(R.string.protocol_openvpn));
        apiProfile.setApiVersion(mContext.getString(R.string.api_version));
        ServiceManager.initialize(apiProfile);
    }

    /**
     * check authToken is removed. if token is empty, the user is logged out.
     */
    private void preferencesListerner() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("FsLogin", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(mAuthTokenListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // On Android 11 and later, clear() reports a null key.
                if ("AuthToken".equalsIgnoreCase(key)) {
                    String authToken = new SharedPreferencesUtil(mContext, "FsLogin").getString(key, "");
                    if (TextUtils.isEmpty(authToken))
                        logOut();
                }
            }
        });

    }

    /**
     * Method which initialize and ready to use in your application.
     * If you want to use separate notification for connection established. you can use {@link VpnClient#getNotificationProvider()}.
     *
     * @param context           Non-null application context
     * @param endPoint          API endPoint.
     * @param notificationIcon  VPN connection notification icon.
     * @param notificationTitle VPN connection notification title.
     */
    public static void init(Context context, String endPoint, int notificationIcon, int notificationTitle) {
        // The class lock makes concurrent calls create only one client. Every call after the first
        // is ignored, including its endpoint, icon and title. The notification channel is created
        // only on that first call.
        synchronized (VpnClient.class) {
            if (mVpnClient == null) {
                mVpnClient = new VpnClient(context.getApplicationContext(), endPoint, notificationIcon, notificationTitle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    new VpnInteractorNotificationChannel().createNotificationChannel(context);
                }
            }
        }
    }

    /**
     * This method is an instance of {@link VpnClient}. Only created once in the application lifecycle.
     *
     * @return {@link VpnClient} instance
     * @throws RuntimeException if {@link #init} was not called
     */
    public static VpnClient get() {
        // Throws instead of returning null, so callers fail fast when init() was skipped.
        synchronized (VpnClient.class) {
            if (mVpnClient == null) {
                throw new RuntimeException("Not initialized VpnClient");
            }
            return mVpnClient;
        }
    }

    /**
     * A new handler is built on every call. Each method reads the shared preferences when it is
     * called, so it always sees the current token and device id.
     */
    static IVpnCommonHandler getCommonHandler() {

        return new IVpnCommonHandler() {
            @Override
            public boolean isDeviceIdEmpty(Context context) {
                String deviceId = getDeviceId(context);
                return TextUtils.isEmpty(deviceId);
            }

            @Override
            public boolean isAuthTokenEmpty(Context context) {
                String token = getToken(context);
                return TextUtils.isEmpty(token);
            }

            @Override
            public DeviceInfoManager getDeviceManager(Context context) {
                // Returns null when no device id is stored yet. Callers must handle that case.
                String deviceId = getDeviceId(context);
                if (TextUtils.isEmpty(deviceId))
                    return null;

                return new DeviceInfoManager(context, deviceId);
            }

            @Override
            public Reachability getReachability(Context context) {
                return new Reachability(context);
            }

            @Override
            public String getToken(Context context) {
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "FsLogin");
                return sharedPreferencesUtil.getString("AuthToken", "");
            }

            private String getDeviceId(Context context) {
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "FsDeviceInfo");
                return sharedPreferencesUtil.getString("DeviceID", "");
            }

        };
    }

    /**
     * Validate user is currently logged in or not.
     *
     * @return true or false
     */
    public boolean isLoggedIn() {
        // Delegates to the login provider, which is given a fresh handler built from the current
        // stored token and device id.
        return mLoginProvider.isLoggedIn(getCommonHandler());
    }

    /**
     * Before call logIn() please check user is already logged in or not.
     * To login you must pass the extrenalRef.
     *
     * @param extrenalRef               it may be anything. Which user can relate.
     * @param permissionManager         non-null if not error will be thrown
     * @param iVpnClientResponseCallback
     */
    public void logIn(final String extrenalRef, VpnClientPermissionManager permissionManager, final IVpnClientResponseCallback<Void> iVpnClientResponseCallback) {
        VpnClientPermissionManager.devicePermissionManager(permissionManager, new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void response) {
                loginApiCall(extrenalRef.trim(), iVpnClientResponseCallback);
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                iVpnClientResponseCallback.onErrorResponse(vpnClientException);
            }
        });
    }

    /**
     * The caller is notified before loginSettings() starts. A failure while fetching the role
     * therefore never changes the login result.
     */
    private void loginApiCall(String referenceId, final IVpnClientResponseCallback<Void> iVpnClientResponseCallback) {
        mLoginProvider.logIn(referenceId.trim(), getCommonHandler(), new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void response) {
                iVpnClientResponseCallback.onSuccessResponse(response);
                loginSettings();
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                iVpnClientResponseCallback.onErrorResponse(vpnClientException);
            }
        });
    }

    /**
     * Copies the ad-blocker and compression flags from the user's role into "FsLogin". Errors are
     * ignored.
     */
    private void loginSettings() {
        mUserRoleProvider.getMyRole(getCommonHandler(), new IVpnClientResponseCallback<UserRoleModel>() {
            @Override
            public void onSuccessResponse(UserRoleModel userRoleModel) {
                new SharedPreferencesUtil(mContext, "FsLogin").edit()
                        .putBoolean("AdBlockerSettingEnabled", userRoleModel.isAdblockerEnabled())
                        .putBoolean("CompressionSettingEnabled", userRoleModel.isDataCompressionEnabled());
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                //no need tp do anything
            }
        });
    }

    /**
     * Logs the user out, cancels pending API requests and disconnects the VPN.
     * Once you call logout() you need to call logIn() once again to use the application.
     */
    public void logOut() {
        mLoginProvider.logOut();
        mServerProvider.cancelApiRequest();
        mTrafficStatsProvider.cancelApiRequest();
        mUserRoleProvider.cancelApiRequest();
        mConnectProvider.disconnect();
    }

    /**
     * To use this method you must call login() first.
     * This method will return the list of available servers. Refer RegionsWithZonesModel class.
     *
     * @param permissionManager      non-null if not error will be thrown
     * @param iVpnClientResponseCallback
     */
    public void getRegionsAndZones(VpnClientPermissionManager permissionManager,
                                   final IVpnClientResponseCallback<List<RegionsWithZonesModel>> iVpnClientResponseCallback) {
        VpnClientPermissionManager.devicePermissionManager(permissionManager, new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void response) {
                mServerProvider.getRegionsAndZones(getCommonHandler(), iVpnClientResponseCallback);
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                iVpnClientResponseCallback.onErrorResponse(vpnClientException);
            }
        });
    }

    /**
     * You need to set VpnStateChangeListener to get the vpn connection status.
     *
     * @param iVpnStatusChangeListener can't be null
     */
    public void setVpnStateChangeListener(IVpnStatusChangeListener iVpnStatusChangeListener) {
        // Stored here as well so that connect() can report permission failures. Permission errors
        // raised while no listener is set are dropped.
        mVpnStatusChangeListener = iVpnStatusChangeListener;
        mConnectProvider.setVpnStateChangeListener(iVpnStatusChangeListener);
    }


    /**
     * Sets the listener for vpn backoff change events.
     *
     * @param iVpnBackoffListener, can't be null.
     */
    public void setVpnBackoffListener(IVpnBackoffListener iVpnBackoffListener) {
        mConnectProvider.setVpnBackoffListener(iVpnBackoffListener);
    }

    /**
     * Get the VPN connected Zone.
     *
     * @return
     */
    public String getConnectedZone() {
        return mConnectProvider.getConnectedZone();
    }

    /**
     * Before call this method you must have serverCode.
     * If any problem in permissions it will be reported to the IVpnStatusChangeListener
     * which you have to set by calling {@link VpnClient#setVpnStateChangeListener(IVpnStatusChangeListener)}
     *
     * @param serverCode        must not null or empty
     * @param permissionManager non-null if not error will be thrown
     */
    public void connect(final String serverCode, VpnClientPermissionManager permissionManager) {
        // Both the device and the VPN permission must be granted before connecting. Failures go to
        // the status listener, not to a callback. A null serverCode throws once permissions
        // succeed.
        VpnClientPermissionManager.deviceAndVpnPermissionManager(permissionManager, new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void response) {
                mConnectProvider.connect(serverCode.trim(), getCommonHandler());
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                if (mVpnStatusChangeListener != null) {
                    mVpnStatusChangeListener.onErrorResponse(vpnClientException);
                }
            }
        });
    }

    /**
     * Disconnect method will disconnect the vpn connection which you have established with {@link VpnClient#connect} .
     */
    public void disconnect() {
        mConnectProvider.disconnect();
    }

    public VpnState getCurrentStatus() {
        return mConnectProvider.getCurrentStatus();
    }

    /**
     * Fetches past traffic statistics.
     *
     * @param permissionManager      non-null if not error will be thrown
     * @param iVpnClientResponseCallback
     */
    public void getPastTrafficStats(VpnClientPermissionManager permissionManager, final IVpnClientResponseCallback<PastTrafficStatsModel> iVpnClientResponseCallback) {
        VpnClientPermissionManager.devicePermissionManager(permissionManager, new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void response) {
                mTrafficStatsProvider.getPastTrafficStats(getCommonHandler(), iVpnClientResponseCallback);
            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                iVpnClientResponseCallback.onErrorResponse(vpnClientException);
            }
        });
    }

    /**
     * method getCurrentTrafficStats() for get the current traffic statistics
     *
     * @param iVpnClientResponseCallback
     */
    public void getCurrentTrafficStats(IVpnClientResponseCallback<CurrentTrafficStatsModel> iVpnClientResponseCallback) {
        // Needs no permission manager. The current VPN state is passed in with the request.
        mTrafficStatsProvider.getCurrentTrafficStats(mConnectProvider.getCurrentStatus(), iVpnClientResponseCallback);
    }

    /**
     * When the new role calls for it, reconnect() is started before the caller receives the role.
     */
    public void getMyRole(VpnClientPermissionManager permissionManager, final IVpnClientResponseCallback<UserRoleModel> iVpnClientResponseCallback) {
        mVpnSettingProvider.verifyRole(permissionManager, new IVpnClientResponseCallback<UserRoleModel>() {
            @Override
            public void onSuccessResponse(UserRoleModel userRoleModel) {
                if (mVpnSettingProvider.shouldReconnect(userRoleModel)) {
                    mVpnSettingProvider.reconnect();
                }
                iVpnClientResponseCallback.onSuccessResponse(userRoleModel);

            }

            @Override
            public void onErrorResponse(VpnClientException vpnClientException) {
                iVpnClientResponseCallback.onErrorResponse(vpnClientException);
            }
        });
    }

    /**
     * @return the {@link VpnSettingProvider} instance.
     */
    public VpnSettingProvider getSettingProvider() {
        // The field is final and set in the constructor. The lock only serializes the read with
        // init().
        synchronized (VpnClient.class) {
            return mVpnSettingProvider;
        }
    }

    /**
     * @return the {@link VpnNotificationProvider} instance.
     */
    public VpnNotificationProvider getNotificationProvider() {
        synchronized (VpnClient.class) {
            return mVpnNotificationProvider;
        }
    }
}
