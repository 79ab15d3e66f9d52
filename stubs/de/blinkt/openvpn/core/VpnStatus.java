// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The state of the one tunnel and its listeners. The tunnel here reports
// connecting, then connected, then its byte counts every two seconds (the device's traffic since the
// tunnel came up), until it is stopped.
package de.blinkt.openvpn.core;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the last state and pushes each change to its listeners; startTunnel fakes a connection on
 * the main looper with timed state steps, and stopTunnel cancels them and reports exiting then no
 * process.
 */
public final class VpnStatus {

    public interface StateListener {
        void updateState(String state, String message, ConnectionStatus level, String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out);
    }

    private static final List<StateListener> sStateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> sByteCountListeners = new CopyOnWriteArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static String sState = "NOPROCESS";
    private static String sMessage = "";
    private static ConnectionStatus sLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static String sUuid;
    private static long sRxStart;
    private static long sTxStart;

    private VpnStatus() {
    }

    public static synchronized void addStateListener(StateListener listener) {
        sStateListeners.add(listener);
        listener.updateState(sState, sMessage, sLevel, sUuid);
    }

    public static void removeStateListener(StateListener listener) {
        sStateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        sByteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        sByteCountListeners.remove(listener);
    }

    public static synchronized void updateStateString(String state, String message, ConnectionStatus level, String uuid) {
        sState = state;
        sMessage = message;
        sLevel = level;
        sUuid = uuid;
        for (StateListener listener : sStateListeners) {
            listener.updateState(state, message, level, uuid);
        }
    }

    public static synchronized boolean isConnected() {
        return sLevel == ConnectionStatus.LEVEL_CONNECTED;
    }

    /** Brings the tunnel of this profile up; a profile without credentials fails authentication. */
    public static synchronized void startTunnel(final VpnProfile profile) {
        sHandler.removeCallbacksAndMessages(null);
        final String uuid = profile.getUUIDString();
        updateStateString("CONNECTING", profile.mServerName, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET, uuid);
        sHandler.postDelayed(() -> updateStateString("AUTH", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, uuid), 300);
        if (profile.mUsername == null || profile.mUsername.isEmpty()
                || profile.mPassword == null || profile.mPassword.isEmpty()) {
            sHandler.postDelayed(() -> updateStateString("AUTH_FAILED", "", ConnectionStatus.LEVEL_AUTH_FAILED, uuid), 600);
            return;
        }
        sHandler.postDelayed(() -> updateStateString("GET_CONFIG", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, uuid), 600);
        sHandler.postDelayed(() -> {
            sRxStart = Math.max(0, TrafficStats.getTotalRxBytes());
            sTxStart = Math.max(0, TrafficStats.getTotalTxBytes());
            updateStateString("CONNECTED", "SUCCESS," + profile.mServerName + "," + profile.mServerPort,
                    ConnectionStatus.LEVEL_CONNECTED, uuid);
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Counts are the whole device's traffic since the connected step, read from
                    // TrafficStats, unlike a real OpenVPN tunnel, which reports only its own
                    // bytes.
                    long in = Math.max(0, Math.max(0, TrafficStats.getTotalRxBytes()) - sRxStart);
                    long out = Math.max(0, Math.max(0, TrafficStats.getTotalTxBytes()) - sTxStart);
                    for (ByteCountListener listener : sByteCountListeners) {
                        listener.updateByteCount(in, out);
                    }
                    sHandler.postDelayed(this, 2000);
                }
            }, 2000);
        }, 1000);
    }

    /** Takes the tunnel down: exiting, then no process. */
    public static synchronized void stopTunnel() {
        sHandler.removeCallbacksAndMessages(null);
        if (!"NOPROCESS".equals(sState)) {
            String uuid = sUuid;
            updateStateString("EXITING", "", ConnectionStatus.LEVEL_NOTCONNECTED, uuid);
            updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED, uuid);
        }
    }
}
