// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. An imported OpenVPN profile.
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {

    private final UUID mUuid = UUID.randomUUID();

    public String mName;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public boolean mUseLzo;
    public boolean mUsePull = true;
    public boolean mUseCustomConfig;
    public String mCustomConfigOptions = "";

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }
}
