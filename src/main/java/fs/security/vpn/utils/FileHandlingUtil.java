package fs.security.vpn.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Where the downloaded .ovpn file lives and how it is written and removed.
 */
public final class FileHandlingUtil {

    private static final String TAG = "FileHandlingUtil";

    private FileHandlingUtil() {
    }

    /**
     * @return the absolute path of fileName in the app's private files folder.
     */
    public static String filePathCreator(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }

    /**
     * Writes the body to path, replacing an older file.
     *
     * @return true when the whole body was written.
     */
    public static boolean downloadVpnFile(ResponseBody body, String path) {
        File file = new File(path);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + path, e);
            file.delete();
            return false;
        }
    }

    /**
     * @return true when the file was there and is now gone.
     */
    public static boolean deleteVpnFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
