package com.miterio.optimizer.utils;

import android.content.Context;

import com.miterio.optimizer.R;
import com.miterio.optimizer.file.model.JunkInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public final class CleanUtil {

    /**
     * @throws InstantiationError if someone tries to instantiate this class explicitly.
     */
    private CleanUtil() {
        throw new InstantiationError("Cannot instantiate " + CleanUtil.class.getSimpleName());
    }

    /**
     * Formats size of file to easy readable format. The size will be converts
     * into KB, MB, GB, TB or PB. If the file size is 0 will also contains units.
     *
     * @param context  application context instance.
     * @param fileSize size of file or folder.
     * @return formatted file size.
     */
    public static String formatShortFileSize(Context context, long fileSize) {

        if (context == null) {
            return "";
        }
        float fileSizeFloat = fileSize;
        int byteStringId = R.string.byte_short;
        // A unit steps up once the value passes 900, not 1024. For example, 1000 bytes shows as
        // 0.98 KB.
        final int SIZE_THRESHOLD = 900;
        final int KILOBYTE_UNIT = 1024;
        // Each step divides by 1024. For example, 2,000,000 bytes becomes 1953.1 KB and then 1.91
        // MB. PB is the largest unit, and larger values stay in PB.
        if (fileSizeFloat > SIZE_THRESHOLD) {
            byteStringId = R.string.kilo_byte_short;
            fileSizeFloat = fileSizeFloat / KILOBYTE_UNIT;
        }
        if (fileSizeFloat > SIZE_THRESHOLD) {
            byteStringId = R.string.mega_byte_short;
            fileSizeFloat = fileSizeFloat / KILOBYTE_UNIT;
        }
        if (fileSizeFloat > SIZE_THRESHOLD) {
            byteStringId = R.string.giga_byte_short;
            fileSizeFloat = fileSizeFloat / KILOBYTE_UNIT;
        }
        if (fileSizeFloat > SIZE_THRESHOLD) {
            byteStringId = R.string.tera_byte_short;
            fileSizeFloat = fileSizeFloat / KILOBYTE_UNIT;
        }
        if (fileSizeFloat > SIZE_THRESHOLD) {
            byteStringId = R.string.peta_byte_short;
            fileSizeFloat = fileSizeFloat / KILOBYTE_UNIT;
        }
        String sFileSize = "";
        float value = fileSizeFloat;
        // Fewer decimals as the value grows: 0 gives "0.0", below 10 two places, below 100 one
        // place, otherwise none. The default locale picks the decimal separator.
        if (value == 0) {
            sFileSize = String.format(Locale.getDefault(), "%.1f", value);
        } else if (value < 1 || value < 10) {
            sFileSize = String.format(Locale.getDefault(), "%.2f", value);
        } else if (value < 100) {
            sFileSize = String.format(Locale.getDefault(), "%.1f", value);
        } else {
            sFileSize = String.format(Locale.getDefault(), "%.0f", value);
        }
        // Number and unit are joined through a string resource, which sets their order and
        // spacing.
        return context.getResources().getString(R.string.clean_file_size_suffix, sFileSize, context.getString(byteStringId));
    }

    /**
     * Gets the folder size by iterating each file.
     *
     * @param node file or folder instance.
     * @return size of the file or folder.
     */
    public static synchronized long getFolderSize(File node) {
        // Synchronized on CleanUtil.class, so concurrent calls run one after another. A plain file
        // yields its own length.
        long size_in_bytes = 0;

        List<JunkInfo> fileInfoList = new LinkedList<>();
        // An explicit stack instead of recursion keeps deep trees from overflowing the call stack.
        Stack<File> file_stack = new Stack<>();
        file_stack.push(node);
        while (!file_stack.isEmpty()) {
            File pop_node = file_stack.pop();
            // A path that is neither a directory nor a regular file, such as a missing one, adds
            // nothing.
            if (pop_node.isDirectory()) {
                File[] node_files = pop_node.listFiles();
                // listFiles returns null for unreadable directories, which then count as zero.
                if (node_files != null)
                    for (File each_node_file : node_files)
                        file_stack.push(each_node_file);
            } else if (pop_node.isFile()) {
                size_in_bytes += pop_node.length();
                fileInfoList.add(new JunkInfo.Builder().setSize(pop_node.length()).setName(pop_node.getName()).setPath(pop_node.getAbsolutePath()).build());
            }
        }

        return size_in_bytes;
    }

    /**
     * Deletes the file or folder. If the input is a folder then all its contents are deleted.
     *
     * @param dir file or folder instance.
     * @return deletion status.
     */
    public static boolean deleteFile(File dir) {
        try {

            // Children go first because delete() fails on a non-empty directory. The walk stops at
            // the first child that cannot be removed, leaving the rest and returning false.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children != null && children.length > 0) {
                    for (String child : children) {
                        boolean success = deleteFile(new File(dir, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            InternalLogger.error("deleting file exception", e);
            return false;
        }
    }
}
