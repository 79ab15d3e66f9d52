// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. Starts the profile named by the shortcut extra, after the system VPN
// consent when it is still needed.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

public class LaunchVPN extends Activity {

    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile mProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProfile = ProfileManager.get(this, getIntent().getStringExtra(EXTRA_KEY));
        if (mProfile == null) {
            VpnStatus.updateStateString("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED, null);
            finish();
            return;
        }
        Intent consent = VpnService.prepare(this);
        if (consent == null) {
            VpnStatus.startTunnel(mProfile);
            finish();
        } else {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT,
                    mProfile.getUUIDString());
            startActivityForResult(consent, START_VPN_PROFILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_VPN_PROFILE) {
            if (resultCode == RESULT_OK) {
                VpnStatus.startTunnel(mProfile);
            } else {
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", ConnectionStatus.LEVEL_NOTCONNECTED,
                        mProfile.getUUIDString());
            }
            finish();
        }
    }
}
