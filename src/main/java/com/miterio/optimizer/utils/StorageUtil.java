/*
 * Reads file size and modification time, reports the external storage mount state, and deletes a
 * file so that the media index forgets it as well. All methods are static.
 */
package com.miterio.optimizer.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.miterio.optimizer.file.model.FileInfo;

import java.io.File;

/**
 * Handles storage(read, write or exception) related read operations.
 */
public final class StorageUtil {
    public static final String TAG = StorageUtil.class.getSimpleName();

    private StorageUtil() {
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        // A missing path reads as 0 bytes, the same as an empty file.
        return file.exists() ? file.length() : 0;
    }

    public static long getFileModifiedTime(String path) {
        File file = new File(path);
        // -1 tells a missing file apart from any time an existing file reports.
        return file.exists() ? file.lastModified() : -1;
    }

    /**
     * Checks the external storage availability.
     *
     * @return 1 if read/write available, 0 if only read is available and -1 if not available.
     */
    public static int isStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Any state other than the two mounted ones, such as unmounted or removed, gives -1.
        if (!(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) || state
                .equals(Environment.MEDIA_MOUNTED))) {
            return -1;
        }
        return (state.equals(Environment.MEDIA_MOUNTED) ? 1 : 0);
    }

    /**
     * Deletes a file from SD card.
     *
     * @param fileInfo the file info instance.
     */
    public static void deleteFile(final FileInfo fileInfo, final Context context) {

        // The File is built before the scan so that the callback can delete and rebroadcast the
        // same path.
        final File file = new File(fileInfo.getData());
        // Deletion waits for the scan callback because that callback supplies the MediaStore uri;
        // the scan connection is created by scanFile itself.
        MediaScannerConnection.scanFile(context, new String[]{fileInfo.getData()}, null,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {

                        if (uri != null) {
                            // The media row is removed first; when no uri comes back, the file on
                            // disk is still deleted.
                            context.getContentResolver().delete(uri, null, null);
                        }
                        boolean fileDeleted = file.delete();
                        InternalLogger.debug(TAG, "FileDeleted:" + file + ",status:" + fileDeleted);
                        // A rescan broadcast for the removed path is sent only after a successful
                        // delete, so that media indexes drop it.
                        if (fileDeleted) {
                            Intent intent =
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            context.sendBroadcast(intent);
                        }
                    }
                });
    }
}
