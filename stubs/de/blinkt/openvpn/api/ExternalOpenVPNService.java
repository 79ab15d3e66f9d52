// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The service behind the VPN API: it forwards the tunnel's states and byte
// counts to the registered callbacks, posts the status notification (default or the app's own), and
// takes the tunnel down on disconnect. Only apps in the ExternalAppDatabase may use it.
package de.blinkt.openvpn.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import fs.security.openvpnlib.NotificationUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExternalOpenVPNService extends Service implements VpnStatus.StateListener, VpnStatus.ByteCountListener {

    private final List<IOpenVPNStatusCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private INotificationCallback mNotificationCallback;
    private int mNotificationIcon;
    private int mNotificationTitle;
    private boolean mUseCustomNotification;
    private boolean mShowStats = true;
    private boolean mShowDisconnect = true;

    private final IOpenVPNAPIService.Stub mBinder = new IOpenVPNAPIService.Stub() {
        @Override
        public Intent prepareVPNService() {
            checkAllowed();
            return VpnService.prepare(ExternalOpenVPNService.this);
        }

        @Override
        public void disconnect() {
            checkAllowed();
            VpnStatus.stopTunnel();
        }

        @Override
        public void registerStatusCallback(IOpenVPNStatusCallback callback) {
            checkAllowed();
            mCallbacks.add(callback);
            VpnStatus.addStateListener(new VpnStatus.StateListener() {
                @Override
                public void updateState(String state, String message, ConnectionStatus level, String uuid) {
                    // Only the current state is sent to the new callback; later ones come through the service.
                    VpnStatus.removeStateListener(this);
                    send(callback, uuid, state, message, level);
                }
            });
        }

        @Override
        public void updateDefaultNotification(int icon, int title) {
            mNotificationIcon = icon;
            mNotificationTitle = title;
        }

        @Override
        public void registerNotificationCallback(INotificationCallback callback) {
            mNotificationCallback = callback;
        }

        @Override
        public void useCustomNotification(boolean state) {
            mUseCustomNotification = state;
        }

        @Override
        public void showStatsInNotification(boolean showStats) {
            mShowStats = showStats;
        }

        @Override
        public void showDisconnectInNotification(boolean showDisconnect) {
            mShowDisconnect = showDisconnect;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
    }

    @Override
    public void onDestroy() {
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void checkAllowed() {
        // This stub checks the service's own package against the ExternalAppDatabase list, unlike
        // OpenVPN for Android, whose service checks the packages of the calling app, found through
        // Binder.getCallingUid.
        if (!new ExternalAppDatabase(this).checkRemoteActionPermission(getPackageName())) {
            throw new SecurityException("App is not allowed to use the VPN API");
        }
    }

    @Override
    public void updateState(String state, String message, ConnectionStatus level, String uuid) {
        for (IOpenVPNStatusCallback callback : mCallbacks) {
            send(callback, uuid, state, message, level);
        }
        notifyStatus(state, message, level);
    }

    @Override
    public void updateByteCount(long in, long out) {
        for (IOpenVPNStatusCallback callback : mCallbacks) {
            try {
                callback.dataUsage(String.valueOf(in), String.valueOf(out));
            } catch (RemoteException e) {
                mCallbacks.remove(callback);
            }
        }
    }

    private void send(IOpenVPNStatusCallback callback, String uuid, String state, String message, ConnectionStatus level) {
        try {
            callback.newStatus(uuid, state, message, level.name());
        } catch (RemoteException e) {
            mCallbacks.remove(callback);
        }
    }

    private void notifyStatus(String state, String message, ConnectionStatus level) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
            if (manager != null) manager.cancel("openvpn_newstat".hashCode());
            return;
        }
        if (mUseCustomNotification) {
            if (mNotificationCallback == null) return;
            try {
                Notification notification = mNotificationCallback.showCustomNotification(
                        mNotificationTitle != 0 ? getString(mNotificationTitle) : "", message, state, System.currentTimeMillis());
                if (notification != null && manager != null) manager.notify("openvpn_newstat".hashCode(), notification);
            } catch (RemoteException e) {
                mNotificationCallback = null;
            }
        } else if (mNotificationIcon != 0 && mNotificationTitle != 0) {
            new NotificationUtils(this, mNotificationIcon, mNotificationTitle, mShowStats, mShowDisconnect)
                    .showCustomNotification(state + " " + message, state, "openvpn_newstat", System.currentTimeMillis(), level);
        }
    }
}
