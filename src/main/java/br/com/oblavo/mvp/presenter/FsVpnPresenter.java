/*
 * Runs one VPN session attempt for an Android screen and reports each stage to an FsVpnCallback
 * with a localized message. connect() starts a Firebase Performance trace, installs the VPN status
 * listener and asks Provisioning to refresh its token. A provisioning success logs into the
 * VpnClient with that token, and a login success looks up regions and zones and then connects.
 * startPermission must supply the VpnClientPermissionManager before connect() or
 * callActivityResults(), because login, zone lookup, connect and activity results all go through
 * it. The status listener counts each state change on the trace and then stops it.
 */
package br.com.oblavo.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import br.com.fs.fslogin.provision.ProvisionCallback;
import br.com.fs.fslogin.provision.Provisioning;
import br.com.oblavo.R;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import fs.security.vpn.VpnClient;
import fs.security.vpn.VpnClientPermissionManager;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.exceptionmanager.exception.DeviceBlacklistedException;
import fs.security.vpn.exceptionmanager.exception.DeviceLimitException;
import fs.security.vpn.exceptionmanager.exception.DeviceNotAssociatedException;
import fs.security.vpn.exceptionmanager.exception.InvalidRequestException;
import fs.security.vpn.servermanager.RegionsWithZonesModel;
import fs.security.vpn.servermanager.ZonesModel;
import fs.security.vpn.utils.VpnState;

import java.util.List;

public class FsVpnPresenter {

    private static final String US_REGION_CODE = "US";

    /**
     * Preferred zone, also the initial serverCode and the zone used when the region lookup fails.
     */
    private static final String US_ZONE_CODE = "us-east-1";

    /**
     * Zone passed to connect; getServerCode overwrites it, so a later attempt may start from the
     * previous attempt's value.
     */
    private String serverCode = US_ZONE_CODE;

    private FsVpnCallback fsVpnCallback;

    /**
     * Shared by the provisioning and connection error paths and overwritten on each error.
     */
    private String errorMessage;

    private Activity activity;

    private Provisioning provisioning;

    private VpnClient fsSecurityVpn;

    private VpnClientPermissionManager vpnClientPermissionManager;

    /**
     * A new trace is created on every connect() call, replacing any earlier one.
     */
    private Trace myPerformanceTrace;



    /**
     * The VPN client comes from VpnClient.get(); the permission manager stays null until
     * startPermission runs.
     */
    public FsVpnPresenter(Activity activity, Provisioning provisioning, FsVpnCallback fsVpnCallback) {

        this.fsVpnCallback = fsVpnCallback;

        this.activity = activity;

        this.provisioning = provisioning;

        this.fsSecurityVpn = VpnClient.get();

    }

    /**
     * Forwards the permission dialog's result to the permission manager, so startPermission must
     * have been called first.
     */
    public void callActivityResults(int requestCode, int resultCode, Intent lastLoginCookies) {

        vpnClientPermissionManager.onActivityResults(requestCode, resultCode, lastLoginCookies);

    }

    public void startPermission(VpnClientPermissionManager vpnClientPermissionManager) {

        this.vpnClientPermissionManager = vpnClientPermissionManager;

    }

    /**
     * Returns true for connected and for every in-progress state (connecting, retrieving,
     * reconnecting, retrying), so a caller can tell whether a session is up or still being set up.
     */
    public boolean isConnected() {

        return (fsSecurityVpn.getCurrentStatus().equals(VpnState.CONNECTED) ||

                fsSecurityVpn.getCurrentStatus().equals(VpnState.CONNECTING) ||

                fsSecurityVpn.getCurrentStatus().equals(VpnState.RETRIEVING) ||

                fsSecurityVpn.getCurrentStatus().equals(VpnState.RECONNECTING) ||

                fsSecurityVpn.getCurrentStatus().equals(VpnState.RETRYING));

    }

    public void disconnect() {

        fsSecurityVpn.disconnect();


    }

    public void logout() {

        fsSecurityVpn.logOut();

    }

    public void connect() {

        myPerformanceTrace = FirebasePerformance.getInstance().newTrace(activity.getString(R.string.vpn_trace));

        myPerformanceTrace.start();

        // The listener is installed before provisioning starts, so status changes caused by the
        // later login and connect reach the callback.
        fsSecurityVpn.setVpnStateChangeListener(vpnStatusChangeCallback());

        provisioning.refreshTokenCheckForVendorExtRefAndProvisionIfNeeded(provisioningCallback());

    }


//    Provisioning Callback

    private ProvisionCallback provisioningCallback() {

        return new ProvisionCallback() {

            @Override

            public void onSuccess(String s) {

                fsVpnCallback.onProvisionSuccess();

                // Logs in with the token string from provisioning; a successful login then
                // triggers the zone lookup and connect.
                fsSecurityVpn.logIn(s, vpnClientPermissionManager, vpnClientResponseCallback());

            }

            @Override

            public void onError(int i, String s) {

                // Map provisioning error codes to user-facing messages
                switch (i) {

                    // Any code not listed below, such as 70, falls to the generic message; 50, for
                    // example, maps to the provision-retries-exceeded text.
                    case 30:

                        errorMessage = activity.getString(R.string.home_secure_vpn_token_parse_error);

                        break;


                    case 40:

                        errorMessage = activity.getString(R.string.home_secure_vpn_provisioning_error);

                        break;

                    case 60:

                        errorMessage = activity.getString(R.string.home_secure_vpn_provisioning_carrier_error);

                        break;

                    case 50:

                        errorMessage = activity.getString(R.string.home_secure_vpn_try_provision_exceed_error);

                        break;

                    default:

                        errorMessage = activity.getString(R.string.home_secure_vpn_generic_error);

                        break;

                }

                // The callback gets the message only; the numeric code is not passed on.
                fsVpnCallback.onProvisionError(errorMessage);

            }

        };

    }

//    Login callback

    private IVpnClientResponseCallback vpnClientResponseCallback() {

        return new IVpnClientResponseCallback<Void>() {

            @Override

            public void onSuccessResponse(Void aVoid) {

                fsVpnCallback.onLoginSuccess();

                // Connect only happens after a successful login; getServerCode looks up the zone
                // and then connects.
                getServerCode();

            }

            @Override

            public void onErrorResponse(VpnClientException e) {

                // Every login failure gets the same login-error text, and the exception is passed
                // along for detail.
                fsVpnCallback.onLoginError(e, activity.getString(R.string.home_secure_vpn_login_error));

            }

        };

    }

//    Connection Callback

    private IVpnStatusChangeListener vpnStatusChangeCallback() {

        return new IVpnStatusChangeListener() {

            @Override

            public void onVpnStatusChange(VpnState vpnState) {

                // Every state is reported here first; only CONNECTED and DISCONNECTED also get
                // their own callbacks.
                fsVpnCallback.onConnectStateChange(vpnState);

                switch (vpnState) {

                    case CONNECTED:

                        fsVpnCallback.onConnected();

                        // Each state adds 1 to one named counter on the trace: connected,
                        // disconnected, retrieving or a catch-all default.
                        myPerformanceTrace.incrementMetric(activity.getString(R.string.vpn_trace_connected), 1);

                        break;

                    case DISCONNECTED:

                        fsVpnCallback.onDisconnected();

                        myPerformanceTrace.incrementMetric(activity.getString(R.string.vpn_trace_disconnected), 1);

                        break;

                    case RETRIEVING:

                        myPerformanceTrace.incrementMetric(activity.getString(R.string.vpn_trace_retrieving), 1);

                        break;

                    default:

                        myPerformanceTrace.incrementMetric(activity.getString(R.string.vpn_trace_default), 1);

                        break;

                }


                myPerformanceTrace.stop();

            }

            @Override

            public void onErrorResponse(VpnClientException e) {

                // Checked in order and the first matching exception type wins; any other type gets
                // the generic message.
                if (e instanceof DeviceBlacklistedException) {

                    errorMessage = activity.getString(R.string.home_secure_vpn_black_list_exception);

                } else if (e instanceof DeviceLimitException) {

                    errorMessage = activity.getString(R.string.home_secure_vpn_device_limit_exception);

                } else if (e instanceof InvalidRequestException) {

                    errorMessage = activity.getString(R.string.home_secure_vpn_invalid_request_exception);

                } else if (e instanceof DeviceNotAssociatedException) {

                    errorMessage = activity.getString(R.string.home_secure_vpn_device_not_associated_exception);

                } else {

                    errorMessage = activity.getString(R.string.home_secure_vpn_generic_error);

                }


                fsVpnCallback.onConnectError(e, errorMessage);

                // Disconnects only after the callback has been given the error.
                fsSecurityVpn.disconnect();

            }

        };

    }

//    Get us-east-1 Server Zone

    private String getServerCode() {

        // Fetches the regions and zones, then connects from inside the callback; on error it falls
        // back to us-east-1.
        fsSecurityVpn.getRegionsAndZones(vpnClientPermissionManager, new IVpnClientResponseCallback<List<RegionsWithZonesModel>>() {

            @Override

            public void onSuccessResponse(List<RegionsWithZonesModel> regionsWithZoneList) {

                // Connects to us-east-1 as soon as it appears under region US. For example, with
                // regions [BR, US], BR first sets serverCode to the first zone of the first
                // region, then us-east-1 under US replaces it and connects.
                for (RegionsWithZonesModel regionsWithZones : regionsWithZoneList) {

                    if (regionsWithZones.getRegionCode().equals(US_REGION_CODE)) {

                        for (ZonesModel zonesModel : regionsWithZones.getRegionZones()) {

                            if (zonesModel.getZoneCode().equals(US_ZONE_CODE)) {

                                serverCode = zonesModel.getZoneCode();

                                fsSecurityVpn.connect(serverCode, vpnClientPermissionManager);

                                return;

                            }

                        }

                    } else {

                        // For a non-US region, takes the first zone of the list's first region,
                        // not of the region being checked.
                        serverCode = regionsWithZoneList.get(0).getRegionZones().get(0).getZoneCode();

                    }

                }

                // Reached when us-east-1 was not found; with an empty list, serverCode keeps its
                // current value.
                fsSecurityVpn.connect(serverCode, vpnClientPermissionManager);

            }

            @Override

            public void onErrorResponse(VpnClientException e) {

                serverCode = US_ZONE_CODE;

                fsSecurityVpn.connect(serverCode, vpnClientPermissionManager);

            }

        });

        // The only caller ignores this return value; the connect call inside the callback does the
        // work.
        return serverCode;

    }


    /**
     * Invoked in order: provision result, login result, then state changes or a connect error.
     */
    public interface FsVpnCallback {

        void onLoginSuccess();

        void onLoginError(VpnClientException exception, String errorMessage);

        void onConnected();

        void onDisconnected();

        void onConnectError(VpnClientException exception, String errorMessage);

        void onProvisionSuccess();

        void onProvisionError(String errorMessage);

        void onConnectStateChange(VpnState vpnState);

    }

}
