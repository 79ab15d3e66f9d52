// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. Reads an .ovpn file into a VpnProfile: the remote, protocol and compression lines
// it understands; the other lines are kept as the profile's custom options.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits each option line of a config into words, then maps remote, proto, comp-lzo and client or
 * pull onto a new profile and keeps every other line as custom options.
 */
public class ConfigParser {

    public static class ConfigParseError extends Exception {
        ConfigParseError(String message) {
            super(message);
        }
    }

    private final List<String[]> mOptions = new ArrayList<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        boolean inBlock = false;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("</")) {
                inBlock = false;
                continue;
            }
            if (line.startsWith("<")) {
                // Inline blocks such as <ca> are dropped here, unlike OpenVPN for Android, which
                // keeps them in the profile.
                inBlock = true;
                continue;
            }
            if (inBlock || line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            mOptions.add(line.split("\\s+"));
        }
        if (mOptions.isEmpty()) {
            throw new ConfigParseError("No options in the configuration");
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        VpnProfile profile = new VpnProfile();
        StringBuilder custom = new StringBuilder();
        boolean remote = false;
        for (String[] option : mOptions) {
            switch (option[0]) {
                case "remote":
                    if (!remote && option.length > 1) {
                        profile.mServerName = option[1];
                        if (option.length > 2) profile.mServerPort = option[2];
                        if (option.length > 3) profile.mUseUdp = option[3].startsWith("udp");
                        remote = true;
                    }
                    break;
                case "proto":
                    if (option.length > 1) profile.mUseUdp = option[1].startsWith("udp");
                    break;
                case "comp-lzo":
                    profile.mUseLzo = true;
                    break;
                case "client":
                case "pull":
                    profile.mUsePull = true;
                    break;
                default:
                    custom.append(String.join(" ", option)).append('\n');
                    break;
            }
        }
        if (!remote) {
            throw new ConfigParseError("No remote in the configuration");
        }
        profile.mCustomConfigOptions = custom.toString().trim();
        return profile;
    }
}
