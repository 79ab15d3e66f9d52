/*
 * Keeps two role-gated VPN feature switches, ad blocking and compression, under fixed keys in the
 * "FsLogin" preferences and applies them by reconnecting the tunnel. Each setter first calls
 * verifyRole, which runs the device permission check and then fetches the user's role. The role
 * then decides whether the switch may change. Before that decision, shouldReconnect clears any
 * stored switch the role no longer allows. So a reconnect can happen even when the request itself
 * is refused. reconnect acts only while the connect provider reports a state other than
 * DISCONNECTED or DISCONNECTING, and it sends every stored value at once.
 */
package fs.security.vpn;

import android.content.Context;

import fs.security.openvpninteractor.IVpnInteractor;
import fs.security.openvpninteractor.VpnAdvancedSettings;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.connectmanager.IVpnConnectProvider;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.exceptionmanager.handler.CommonExceptionHandler;
import fs.security.vpn.userrolemanager.UserRoleModel;
import fs.security.vpn.userrolemanager.UserRoleProvider;
import fs.security.vpn.utils.SharedPreferencesUtil;
import fs.security.vpn.utils.VpnState;

public class VpnSettingProvider {

  private final Context mContext;
  private final IVpnInteractor mVpnInteractor;
  /**
   * Used only to read the current connection state before deciding whether to reconnect.
   */
  private final IVpnConnectProvider mConnectProvider;

  VpnSettingProvider(
      Context context, IVpnInteractor vpnInteractor, IVpnConnectProvider connectProvider) {
    mContext = context;
    mVpnInteractor = vpnInteractor;
    mConnectProvider = connectProvider;
  }

  /** @return {@code true} if AdBlockerSettingEnabled is true, otherwise {@code false}. */
  public boolean isAdblockerSettingEnabled() {
    // A key that was never written reads as false, so both features start off.
    return new SharedPreferencesUtil(mContext, "FsLogin")
        .getBoolean("AdBlockerSettingEnabled", false);
  }

  /**
   * It will enable AdBlockerSetting. When configured adblocker then it will reconnect vpn
   * connection with updated setting
   *
   * @param enabled: True for when enabling adblocker, otherwise False.
   */
  public void enableAdBlocker(
      boolean enabled,
      VpnClientPermissionManager vpnClientPermissionManager,
      IVpnClientResponseCallback<Void> callback) {
    // Nothing is read or written until permission and role lookup both succeed.
    verifyRole(
        vpnClientPermissionManager,
        new IVpnClientResponseCallback<UserRoleModel>() {
          @Override
          public void onSuccessResponse(UserRoleModel userRoleModel) {
            // Runs before the request's own branch, so disallowed settings are cleared on every
            // path, including the refusal below.
            boolean shouldReconnect = shouldReconnect(userRoleModel);
            SharedPreferencesUtil sharedPreferencesUtil =
                new SharedPreferencesUtil(mContext, "FsLogin");
            // Example: stored ad blocker true, role forbids it. The stored value was just reset to
            // false, the caller gets ADBLOCK_FEATURE_NOT_ALLOWED, and reconnect still runs.
            if (!userRoleModel.isAdblockerEnabled()) {
              new CommonExceptionHandler(callback)
                  .processError("ADBLOCK_FEATURE_NOT_ALLOWED");
            } else if (isAdblockerSettingEnabled() == enabled) {
              callback.onSuccessResponse(null);
            } else {
              sharedPreferencesUtil.edit().putBoolean("AdBlockerSettingEnabled", enabled);
              shouldReconnect = true;
              // Success is reported before reconnect starts, so the caller does not wait for the
              // tunnel to restart.
              callback.onSuccessResponse(null);
            }
            if (shouldReconnect) {
              reconnect();
            }
          }

          @Override
          public void onErrorResponse(VpnClientException exception) {
            // Permission or role lookup errors pass through unchanged, and no reconnect is
            // attempted.
            callback.onErrorResponse(exception);
          }
        });
  }

  /** @return {@code true} if CompressionSettingEnabled is true, otherwise {@code false}. */
  public boolean isCompressionSettingEnabled() {
    return new SharedPreferencesUtil(mContext, "FsLogin")
        .getBoolean("CompressionSettingEnabled", false);
  }

  /**
   * It will enable compression Setting. When configured compression setting then it will reconnect
   * vpn connection with updated setting
   *
   * @param enable: True for when enabling, otherwise False.
   */
  public void enableCompression(
      boolean enable,
      VpnClientPermissionManager vpnClientPermissionManager,
      IVpnClientResponseCallback<Void> callback) {
    verifyRole(
        vpnClientPermissionManager,
        new IVpnClientResponseCallback<UserRoleModel>() {
          @Override
          public void onSuccessResponse(UserRoleModel userRoleModel) {
            boolean shouldReconnect = shouldReconnect(userRoleModel);
            SharedPreferencesUtil sharedPreferencesUtil =
                new SharedPreferencesUtil(mContext, "FsLogin");
            // Same flow as the ad blocker setter, gated by the compression permission instead.
            if (!userRoleModel.isDataCompressionEnabled()) {
              new CommonExceptionHandler(callback)
                  .processError("COMPRESSION_FEATURE_NOT_ALLOWED");
            } else if (isCompressionSettingEnabled() == enable) {
              callback.onSuccessResponse(null);
            } else {
              sharedPreferencesUtil.edit().putBoolean("CompressionSettingEnabled", enable);
              shouldReconnect = true;
              callback.onSuccessResponse(null);
            }
            if (shouldReconnect) {
              reconnect();
            }
          }

          @Override
          public void onErrorResponse(VpnClientException exception) {
            callback.onErrorResponse(exception);
          }
        });
  }

  /**
   * Chains the two asynchronous checks: the role lookup starts only after the device permission
   * check succeeds, and its result goes directly to the caller's callback.
   */
  void verifyRole(
      VpnClientPermissionManager vpnClientPermissionManager,
      IVpnClientResponseCallback<UserRoleModel> callback) {
    VpnClientPermissionManager.devicePermissionManager(
        vpnClientPermissionManager,
        new IVpnClientResponseCallback<Void>() {
          @Override
          public void onSuccessResponse(Void unused) {
            // Both the role and any lookup error reach the given callback from here.
            new UserRoleProvider(mContext).getMyRole(VpnClient.getCommonHandler(), callback);
          }

          @Override
          public void onErrorResponse(VpnClientException exception) {
            // A permission failure stops the chain, so the role is never fetched.
            callback.onErrorResponse(exception);
          }
        });
  }

  /** Resets settings the role no longer allows; returns whether any stored setting changed. */
  boolean shouldReconnect(UserRoleModel userRoleModel) {
    boolean shouldReconnect = false;
    SharedPreferencesUtil sharedPreferencesUtil =
        new SharedPreferencesUtil(mContext, "FsLogin");
    boolean storedAdBlocker = sharedPreferencesUtil.getBoolean("AdBlockerSettingEnabled", false);
    boolean adBlocker = storedAdBlocker;
    // The setting is forced off whenever the role lacks the feature, whatever was stored.
    if (!userRoleModel.isAdblockerEnabled()) {
      sharedPreferencesUtil.edit().putBoolean("AdBlockerSettingEnabled", false);
      adBlocker = false;
    }
    boolean storedCompression =
        sharedPreferencesUtil.getBoolean("CompressionSettingEnabled", false);
    boolean compression = storedCompression;
    if (!userRoleModel.isDataCompressionEnabled()) {
      sharedPreferencesUtil.edit().putBoolean("CompressionSettingEnabled", false);
      compression = false;
    }
    // Compares stored and effective values, so clearing a setting that was already false does not
    // count as a change.
    if (storedAdBlocker != adBlocker || storedCompression != compression) {
      shouldReconnect = true;
    }
    return shouldReconnect;
  }

  void reconnect() {
    // When the tunnel is down or going down, nothing is sent and the stored values stay only in
    // preferences.
    if (!mConnectProvider.getCurrentStatus().equals(VpnState.DISCONNECTED)
        && !mConnectProvider.getCurrentStatus().equals(VpnState.DISCONNECTING)) {
      VpnAdvancedSettings vpnAdvancedSettings = new VpnAdvancedSettings();
      SharedPreferencesUtil sharedPreferencesUtil =
          new SharedPreferencesUtil(mContext, "FsLogin");
      // The ad blocker switch is delivered as the DNS flag of the advanced settings.
      vpnAdvancedSettings.setDns(
          sharedPreferencesUtil.getBoolean("AdBlockerSettingEnabled", false));
      vpnAdvancedSettings.setCompression(
          sharedPreferencesUtil.getBoolean("CompressionSettingEnabled", false));
      vpnAdvancedSettings.setApiVersion(mContext.getString(R.string.api_version));
      // Both switches are read fresh from preferences, so one reconnect applies every pending
      // change together.
      mVpnInteractor.updateSettingsAndReconnect(vpnAdvancedSettings);
    }
  }
}
