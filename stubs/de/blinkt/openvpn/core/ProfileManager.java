// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. Keeps the imported profiles (in memory, for the process).
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {

    private static ProfileManager sInstance;

    private final Map<String, VpnProfile> mProfiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProfileManager();
        }
        return sInstance;
    }

    public static VpnProfile get(Context context, String uuid) {
        if (uuid == null) {
            return null;
        }
        synchronized (getInstance(context)) {
            return getInstance(context).mProfiles.get(uuid);
        }
    }

    public synchronized Collection<VpnProfile> getProfiles() {
        return new ArrayList<>(mProfiles.values());
    }

    public synchronized void addProfile(VpnProfile profile) {
        mProfiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        mProfiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void removeProfile(Context context, VpnProfile profile) {
        if (profile != null) {
            mProfiles.remove(profile.getUUIDString());
        }
    }
}
