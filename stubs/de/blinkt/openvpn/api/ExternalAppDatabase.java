// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The apps allowed to drive the VPN through its API, kept in preferences.
package de.blinkt.openvpn.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class ExternalAppDatabase {

    private static final String PREFERENCES = "allowed_apps";
    private static final String KEY = "allowed_apps";

    private final SharedPreferences mPreferences;

    public ExternalAppDatabase(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void addApp(String packageName) {
        Set<String> apps = new HashSet<>(mPreferences.getStringSet(KEY, new HashSet<>()));
        apps.add(packageName);
        mPreferences.edit().putStringSet(KEY, apps).apply();
    }

    public boolean checkRemoteActionPermission(String packageName) {
        return mPreferences.getStringSet(KEY, new HashSet<>()).contains(packageName);
    }
}
