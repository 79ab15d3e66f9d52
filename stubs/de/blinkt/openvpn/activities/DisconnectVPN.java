// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The notification's disconnect action: takes the tunnel down.
package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.os.Bundle;

import de.blinkt.openvpn.core.VpnStatus;

public class DisconnectVPN extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnStatus.stopTunnel();
        finish();
    }
}
