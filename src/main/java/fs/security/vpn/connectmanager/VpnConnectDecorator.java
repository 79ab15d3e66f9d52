/*
 * Base decorator that forwards each IVpnConnectProvider call unchanged to a wrapped provider.
 * Subclasses override only the methods whose behaviour they change and call super to reach the
 * wrapped provider.
 */
package fs.security.vpn.connectmanager;

import fs.security.vpn.callback.IVpnBackoffListener;
import fs.security.vpn.callback.IVpnCommonHandler;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.utils.VpnState;

/**
 * Enables the connection or disconnection of the vpn connection
 * by delegating to a wrapped provider.
 */
abstract class VpnConnectDecorator implements IVpnConnectProvider {
    /**
     * Wrapped provider that receives every forwarded call; set once in the constructor.
     */
    private final IVpnConnectProvider mVpnConnectHandler;

    VpnConnectDecorator(IVpnConnectProvider vpnConnectProvider) {
        mVpnConnectHandler = vpnConnectProvider;
    }

    @Override
    public void setVpnStateChangeListener(IVpnStatusChangeListener statusChangeListener) {
        mVpnConnectHandler.setVpnStateChangeListener(statusChangeListener);
    }

    @Override
    public void setVpnBackoffListener(IVpnBackoffListener backoffListener) {
        mVpnConnectHandler.setVpnBackoffListener(backoffListener);
    }

    @Override
    public String getConnectedZone() {
        return mVpnConnectHandler.getConnectedZone();
    }

    @Override
    public void connect(String zoneCode, IVpnCommonHandler handler) {
        mVpnConnectHandler.connect(zoneCode, handler);
    }

    @Override
    public void disconnect() {
        mVpnConnectHandler.disconnect();
    }

    @Override
    public VpnState getCurrentStatus() {
        return mVpnConnectHandler.getCurrentStatus();
    }
}
