/*
 * Formats byte counts for display and picks a drawable resource for a file from its extension.
 * getExtensionType gets the lowercased text after the last dot from getExtention and checks it
 * against the video, audio and image lists in that order, falling back to the generic file icon.
 * The size helpers scale by powers of 1024.
 */
package br.com.oblavo.utils;

import br.com.oblavo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public final class FileUtils {

    private static final String ZERO_STR = "0";
    private static final String SPACE_STR = " ";

    private static final String[] VIDEO_EXTENSION_LIST = {
            "mp4",
            "mov",
            "avi",
            "mpeg"
    };

    private static final String[] AUDIO_EXTENSION_LIST = {
            "mp3",
            "opus",
            "flac",
            "aac",
            "wave"
    };

    private static final String[] IMAGE_EXTENSION_LIST = {
            "bmp",
            "gif",
            "jpeg",
            "png",
            "webp",
            "jpg"
    };

    private static final String[] DOCUMENT_EXTENSION_LIST = {
            "txt",
            "java",
            "pdf",
            "xls",
            "ppt",
            "odt",
            "htm,",
            "html",
            "exe",
            "apk",
            "jsp",
            "js",
            "tar",
            "cvc",
            "rb",
            "zip",
            "rar"
    };

    private FileUtils() {}

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Picks the unit from the base-1024 logarithm and keeps up to one decimal: for 1536, log1024
     * is about 1.06, so group 1, and 1536/1024 gives "1.5 KB". Zero or negative sizes give "0 B".
     */
    public static String getReadableFileSize(long size) {

        if(size <= 0) return ZERO_STR + SPACE_STR + UNITS[0];

        final int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + UNITS[digitGroups];
    }

    /**
     * Always reports gigabytes with up to two decimals, so 536870912 bytes gives "0.5 GB" and
     * sizes of zero or less give "0 GB".
     */
    public static String getFileSize(long size) {

        if(size <= 0) return ZERO_STR + SPACE_STR + UNITS[3];

        return new DecimalFormat("#,##0.##").format(size/Math.pow(1024, 3)) + " " + UNITS[3];
    }

    /**
     * Matching uses the lowercased extension, so "clip.MP4" gets the video icon; an empty path, or
     * an extension found in none of the three lists, gets the generic file icon.
     */
    public static int getExtensionType(String pathName) {

        String extension = getExtention(pathName);

        if(!extension.trim().isEmpty()) {

            if(Arrays.asList(VIDEO_EXTENSION_LIST).contains(extension)) {
                return R.drawable.ic_threa_video;
            }

            if(Arrays.asList(AUDIO_EXTENSION_LIST).contains(extension)) {
                return R.drawable.ic_threat_music;
            }

            if(Arrays.asList(IMAGE_EXTENSION_LIST).contains(extension)) {
                return R.drawable.ic_threat_image;
            }

            if(Arrays.asList(DOCUMENT_EXTENSION_LIST).contains(extension)) {
            }
        }

        return R.drawable.ic_threat_file;
    }

    /**
     * With no dot, lastIndexOf gives -1, so the whole path comes back lowercased, e.g. "README"
     * becomes "readme"; null or blank input gives an empty string.
     */
    private static String getExtention(String pathName) {

        String extension = "";

        if(pathName != null && !pathName.trim().isEmpty()) {
            extension = pathName.substring(pathName.lastIndexOf('.') + 1);
        }

        return extension.toLowerCase();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
