/*
 * Hashes the first signing certificate of an installed package with SHA-1 and renders it as
 * colon-separated upper-case hex, or returns null when the package or its signature is missing.
 */
package br.com.fs.fslogin.login.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signing certificate SHA-1 of an installed app, as "AA:BB:...", to compare with
 * Config.getSHA1AuthorizedList.
 */
public class AuthSignature {

    /**
     * Null when the app is not installed or carries no signature.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String getAppSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed, so a package with several signers is
            // identified by that one alone.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sha = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte but the first: a 20-byte SHA-1 gives 20 hex pairs
                // and 19 colons, 59 characters.
                if (sha.length() > 0) {
                    sha.append(':');
                }
                // %02X pads and treats the byte as unsigned, so 0x0A gives "0A" and -1 gives "FF".
                sha.append(String.format("%02X", b));
            }
            return sha.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
