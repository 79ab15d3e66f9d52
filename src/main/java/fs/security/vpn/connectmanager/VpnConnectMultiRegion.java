/*
 * Wraps a provider so that a connect request first checks the currently connected zone. An empty
 * zone code is rejected, the zone already connected is ignored, and a different zone causes a
 * disconnect before the connect is forwarded.
 */
package fs.security.vpn.connectmanager;

import android.text.TextUtils;

import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.exceptionmanager.handler.ConnectExceptionHandler;

/**
 * Enables switching the Vpn connection from one region to another region.
 */
public class VpnConnectMultiRegion extends VpnConnectDecorator {
    /**
     * Kept here so the empty-zone error can be reported locally; it is also forwarded to the
     * wrapped provider.
     */
    private IVpnStatusChangeListener mVpnStatusChangeListener;

    public VpnConnectMultiRegion(IVpnConnectProvider vpnConnectProvider) {
        super(vpnConnectProvider);
    }

    @Override
    public void setVpnStateChangeListener(IVpnStatusChangeListener statusChangeListener) {
        mVpnStatusChangeListener = statusChangeListener;
        super.setVpnStateChangeListener(statusChangeListener);
    }

    @Override
    public void connect(String zoneCode, IVpnCommonHandler handler) {
        if (TextUtils.isEmpty(zoneCode)) {
            if (mVpnStatusChangeListener != null) {
                new ConnectExceptionHandler(
                        mVpnStatusChangeListener).processError("EMPTY_ZONE_CODE");
            }
            return;
        }
        // For example, when connected to "us", a request for "US" returns with no action because
        // the comparison ignores case, while a request for "de" disconnects first.
        String connectedServerCode = getConnectedZone();
        if (!TextUtils.isEmpty(connectedServerCode)) {
            if (connectedServerCode.equalsIgnoreCase(zoneCode)) {
                return;
            }
            disconnect();
        }
        super.connect(zoneCode, handler);
    }


}
