/*
 * Gates SDK calls behind two user grants: a device identifier, kept as DeviceID in the
 * FsDeviceInfo preferences, and Android's VPN consent. The static managers check what is missing
 * and launch a permission activity through the host Activity with startActivityForResult. They
 * store the continuation callback in a field. The host must forward its results to
 * onActivityResults, which then completes or fails that callback. deviceAndVpnPermissionManager
 * chains the two checks, phone state first. Only one pending callback of each kind is held, so a
 * second request made before the result arrives replaces the first.
 */
package fs.security.vpn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import fs.security.devicemanager.GrantPhoneStatePermission;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.exceptionmanager.handler.CommonExceptionHandler;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnServicePermissionActivity;

public class VpnClientPermissionManager {

    /**
     * Request codes that tell the two permission activities apart in onActivityResults; the host's
     * own request codes must not reuse them.
     */
    private static final int PHONE_STATE_PERMISSION = 89;
    private static final int VPN_PERMISSION = 88;
    private final Activity mActivity;
    private final SharedPreferencesUtil mSharedPreferences;
    /**
     * Continuations of the latest pending requests, set just before an activity is launched and
     * read when its result comes back.
     */
    private IVpnClientResponseCallback<Void> mPhoneStatePermission;
    private IVpnClientResponseCallback<Void> mVpnServicePermission;
    /**
     * Passed to the phone state activity as the AlertDialogTheme extra; the second constructor
     * keeps this default when given 0.
     */
    private int mAlertDialogTheme = R.style.Theme_AppCompat_Light_Dialog_Alert;

    /**
     * @param activity      its is activity context where you want to initiate the permission popup.
     */
    public VpnClientPermissionManager(Activity activity) {
        mActivity = activity;
        // Uses the same FsDeviceInfo store that VpnClient's common handler reads DeviceID from.
        mSharedPreferences = new SharedPreferencesUtil(activity, "FsDeviceInfo");
    }


    /**
     * Constructor with a custom alert dialog theme
     *
     * @param activity         its is activity context where you want to initiate the permission popup.
     * @param alertDialogTheme If AlertDialogTheme is not supported, please pass 0 value,
     *                         and it will use default setting
     */
    public VpnClientPermissionManager(Activity activity, int alertDialogTheme) {
        mActivity = activity;
        mSharedPreferences = new SharedPreferencesUtil(activity, "FsDeviceInfo");

        if (alertDialogTheme != 0)
            mAlertDialogTheme = alertDialogTheme;
    }

    /**
     * @param activity
     * @param iVpnResponseCallback Internal method for {@link #isPhoneStatePermissionNeeded} it will be return result.
     */
    static void devicePermissionManager(VpnClientPermissionManager activity, final IVpnClientResponseCallback<Void> iVpnResponseCallback) {
        // A missing manager is reported through the callback as PERMISSION_MANAGER_ERROR; with no
        // callback the call simply returns.
        if (activity == null) {
            if (iVpnResponseCallback != null)
                new CommonExceptionHandler(iVpnResponseCallback).processError("PERMISSION_MANAGER_ERROR", null);

            return;
        }

        // When no device ID is needed, the callback succeeds at once, inside this call; otherwise
        // it completes later from onActivityResults.
        if (activity.isPhoneStatePermissionNeeded()) {
            activity.requestPhoneStatePermission(new IVpnClientResponseCallback<Void>() {
                @Override
                public void onSuccessResponse(Void response) {
                    if (iVpnResponseCallback != null)
                        iVpnResponseCallback.onSuccessResponse(null);
                }

                @Override
                public void onErrorResponse(VpnClientException vpnClientException) {
                    if (iVpnResponseCallback != null)
                        iVpnResponseCallback.onErrorResponse(vpnClientException);

                }
            });

        } else {
            if (iVpnResponseCallback != null)
                iVpnResponseCallback.onSuccessResponse(null);
        }
    }

    static void deviceAndVpnPermissionManager(VpnClientPermissionManager activity, final IVpnClientResponseCallback<Void> iVpnResponseCallback) {
        if (activity == null) {
            new CommonExceptionHandler(iVpnResponseCallback).processError("PERMISSION_MANAGER_ERROR", null);

            return;
        }

        // The VPN check runs only after the phone state step succeeds, so an error there ends the
        // chain before the VPN dialog is shown.
        if (activity.isPhoneStatePermissionNeeded()) {
            activity.requestPhoneStatePermission(new IVpnClientResponseCallback<Void>() {
                @Override
                public void onSuccessResponse(Void response) {
                    vpnPermissionRequest(activity, iVpnResponseCallback);
                }

                @Override
                public void onErrorResponse(VpnClientException vpnClientException) {
                    if (iVpnResponseCallback != null)
                        iVpnResponseCallback.onErrorResponse(vpnClientException);
                }
            });

        } else {
            vpnPermissionRequest(activity, iVpnResponseCallback);

        }

    }

    private static void vpnPermissionRequest(VpnClientPermissionManager activity, final IVpnClientResponseCallback<Void> iVpnResponseCallback) {
        if (activity.isVpnPermissionNeeded()) {
            activity.requestVpnServicePermission(new IVpnClientResponseCallback<Void>() {
                @Override
                public void onSuccessResponse(Void response) {
                    if (iVpnResponseCallback != null)
                        iVpnResponseCallback.onSuccessResponse(null);
                }

                @Override
                public void onErrorResponse(VpnClientException vpnClientException) {
                    if (iVpnResponseCallback != null)
                        iVpnResponseCallback.onErrorResponse(vpnClientException);
                }
            });

        } else {
            if (iVpnResponseCallback != null)
                iVpnResponseCallback.onSuccessResponse(null);
        }
    }

    /**
     * Source of the value saved as DeviceID.
     */
    private String getAndroidID() {
        return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A device ID counts as missing when it is empty or the literal "unknown". On Android O and
     * later, the Android ID is put under DeviceID only once READ_PHONE_STATE is granted; otherwise
     * a request is needed. Below O it is put right away and no request is made. Example: a stored
     * "unknown" on O with the permission denied returns true.
     */
    private boolean isPhoneStatePermissionNeeded() {
        String deviceId = mSharedPreferences.getString("DeviceID", "");
        if (TextUtils.isEmpty(deviceId) || "unknown".equals(deviceId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                    mSharedPreferences.edit().putString("DeviceID", getAndroidID());
                    return false;
                }
                return true;
            } else {
                mSharedPreferences.edit().putString("DeviceID", getAndroidID());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The callback must be stored before launching, because the result arrives later in
     * onActivityResults, which reads it from this field.
     */
    private void requestPhoneStatePermission(IVpnClientResponseCallback<Void> iVpnResponseCallback) {
        mPhoneStatePermission = iVpnResponseCallback;
        Intent phoneState = getPhoneStatePermission();
        mActivity.startActivityForResult(phoneState, PHONE_STATE_PERMISSION);
    }

    private Intent getPhoneStatePermission() {
        Intent deviceIntent = new Intent(mActivity, GrantPhoneStatePermission.class);
        deviceIntent.putExtra("AlertDialogTheme", mAlertDialogTheme);
        return deviceIntent;
    }

    /**
     * prepare returns null once this app holds VPN consent, so a non-null intent means the user
     * must still approve.
     */
    private boolean isVpnPermissionNeeded() {
        Intent intent = VpnService.prepare(mActivity);
        return intent != null;
    }

    private void requestVpnServicePermission(IVpnClientResponseCallback<Void> iVpnResponseCallback) {
        mVpnServicePermission = iVpnResponseCallback;
        Intent vpnService = getVpnServicePermission();
        mActivity.startActivityForResult(vpnService, VPN_PERMISSION);
    }

    private Intent getVpnServicePermission() {
        return new Intent(mActivity, VpnServicePermissionActivity.class);
    }

    /**
     * Must not forget to call this method from your activityOnResult method.
     *
     * @param requestCode 88 for VPN_PERMISSION and 89 device & phone state permission
     * @param resultCode
     * @param data
     */
    public void onActivityResults(int requestCode, int resultCode, Intent data) {
        // Phone state result: on RESULT_OK the callback succeeds, and on O and later the Android
        // ID is put under DeviceID only if READ_PHONE_STATE is now granted. Any other result code
        // fails with PHONE_STATE_PERMISSION_ERROR.
        if (requestCode == PHONE_STATE_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {

                        mSharedPreferences.edit().putString("DeviceID", getAndroidID());

                    }
                    if (mPhoneStatePermission != null)
                        mPhoneStatePermission.onSuccessResponse(null);

                } else {
                    mSharedPreferences.edit().putString("DeviceID", getAndroidID());
                    if (mPhoneStatePermission != null)
                        mPhoneStatePermission.onSuccessResponse(null);
                }
            } else {
                if (mPhoneStatePermission != null)
                    new CommonExceptionHandler(mPhoneStatePermission).processError("PHONE_STATE_PERMISSION_ERROR", null);
            }
        }
        // VPN consent result: RESULT_OK continues the flow, and any other result, such as the user
        // dismissing the dialog, fails with VPN_SERVICE_PERMISSION_ERROR. Other request codes
        // match neither branch and are ignored.
        if (requestCode == VPN_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                if (mVpnServicePermission != null)
                    mVpnServicePermission.onSuccessResponse(null);

            } else {
                if (mVpnServicePermission != null)
                    new CommonExceptionHandler(mVpnServicePermission).processError("VPN_SERVICE_PERMISSION_ERROR", null);
            }
        }
    }
}
