/*
 * Reads an OpenVPN config from a file or content URI and parses it into a VpnProfile. It then
 * overrides the profile's name, credentials, server and port from the caller's profile, and
 * appends custom options from the advanced settings. Finally it registers and saves the profile
 * with the ProfileManager. The result is the saved profile's UUID string; a read or parse failure
 * is logged and reported as an empty string instead of being thrown.
 */
package fs.security.openvpninteractor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Imports an .ovpn file into an OpenVPN profile, completed with the user's credentials, server and
 * advanced settings, and saves it with the {@link ProfileManager}.
 */
public class ConfigConverter {

    private static final String TAG = "ConfigConverter";

    private final Context mContext;
    private final Uri mUri;
    private final VpnInteractorProfile mProfile;

    public ConfigConverter(Context context, Uri uri, VpnInteractorProfile profile) {
        mContext = context;
        mUri = uri;
        mProfile = profile;
    }

    /**
     * @return the UUID of the imported profile, or "" when the file could not be read or parsed.
     */
    public String FileExecute() {
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream in = open()) {
            ConfigParser parser = new ConfigParser();
            parser.parseConfig(new InputStreamReader(in, StandardCharsets.UTF_8));
            VpnProfile vpnProfile = parser.convertProfile();
            // The profile is named after the URI's last path segment, so a URI ending in
            // fsvpn_profile.ovpn gives that name.
            vpnProfile.mName = mUri.getLastPathSegment();
            vpnProfile.mUsername = mProfile.getUsername();
            vpnProfile.mPassword = mProfile.getPassword();
            // The server from the credentials call wins over the remote line of the file.
            if (!TextUtils.isEmpty(mProfile.getServerName())) {
                vpnProfile.mServerName = mProfile.getServerName();
            }
            // Likewise, an empty port keeps whatever port the parsed file set.
            if (!TextUtils.isEmpty(mProfile.getServerPort())) {
                vpnProfile.mServerPort = mProfile.getServerPort();
            }
            VpnAdvancedSettings advancedSettings = mProfile.getAdvancedSettings();
            if (advancedSettings != null) {
                // Same options as updateSettingsAndReconnect writes.
                vpnProfile.mUseLzo = true;
                vpnProfile.mUseCustomConfig = true;
                vpnProfile.mUsePull = true;
                // Options are joined with newlines: dns "A", compression "B" and API version "C"
                // give three lines A, B, C, and with no API version only A and B.
                vpnProfile.mCustomConfigOptions = advancedSettings.getDns() + "\n" + advancedSettings.getCompression();
                if (!TextUtils.isEmpty(advancedSettings.getApiVersion())) {
                    vpnProfile.mCustomConfigOptions += "\n" + advancedSettings.getApiVersion();
                }
            }
            ProfileManager profileManager = ProfileManager.getInstance(mContext);
            profileManager.addProfile(vpnProfile);
            profileManager.saveProfile(mContext, vpnProfile);
            return vpnProfile.getUUIDString();
        } catch (IOException | ConfigParser.ConfigParseError e) {
            Log.e(TAG, "Cannot import " + mUri, e);
            return "";
        }
    }

    private InputStream open() throws IOException {
        // file URIs are opened directly by path; every other scheme goes through the
        // ContentResolver.
        if (ContentResolver.SCHEME_FILE.equals(mUri.getScheme())) {
            return new FileInputStream(new File(mUri.getPath()));
        }
        InputStream in = mContext.getContentResolver().openInputStream(mUri);
        // openInputStream can return null, for instance when the provider has crashed; turning
        // that into an IOException sends it down the same empty-string path as a read failure.
        if (in == null) {
            throw new IOException("No stream for " + mUri);
        }
        return in;
    }
}
