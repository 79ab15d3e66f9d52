/*
 * Collects every non-hidden file of at least MIN_LARGE_FILE_SIZE bytes under external storage into
 * FileInfo records, then sorts them by size, largest first. The walk is iterative and ends early
 * when the calling thread is interrupted; it then returns what was found so far, still sorted.
 * Each file's mime type comes from its extension, with a name-based guess as fallback.
 */
package com.miterio.optimizer.file;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.utils.SDKConstants;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Finds the large files (3 MB and more) on external storage, largest first.
 */
public final class FileScanner {

    /**
     * The product is taken in long so that the byte threshold cannot overflow int.
     */
    private static final long MIN_LARGE_FILE_SIZE =
            (long) SDKConstants.MIN_SIZE_FOR_LARGE_FILE * SDKConstants.KILOBYTE_UNIT;

    /**
     * Walks the external storage, skipping hidden files and folders, and describes each large file
     * with its mime type. A cancelled task interrupts the walk.
     */
    public FileInfoResult readFileInfoFromSystem(Context context, CompletableTask.TaskAction<FileInfoResult> task) {
        List<FileInfo> files = new ArrayList<>();
        Deque<File> stack = new ArrayDeque<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            stack.push(root);
        }
        // A stack instead of recursion keeps deep folder trees from growing the call stack. The
        // interrupt check lets cancellation stop the walk between folders.
        while (!stack.isEmpty() && !Thread.currentThread().isInterrupted()) {
            File current = stack.pop();
            File[] children = current.listFiles();
            // Unreadable folders, or paths that are not folders, give null and are skipped.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // Hidden folders are not entered, so nothing under them is counted.
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    stack.push(child);
                } else if (child.length() >= MIN_LARGE_FILE_SIZE) {
                    files.add(toFileInfo(child));
                }
            }
        }
        Collections.sort(files, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo first, FileInfo second) {
                // Comparing second before first gives descending order: sizes of 5 MB, 9 MB and 4
                // MB end up as 9, 5, 4.
                return Long.compare(second.getSize(), first.getSize());
            }
        });
        return new FileInfoResult(files);
    }

    private static FileInfo toFileInfo(File file) {
        String mime = getMimeType(file.getName());
        String path = file.getAbsolutePath();
        // The id is the path's hash code as text. The audio flag is true only for a known mime
        // type that starts with audio.
        return new FileInfo(path, file.getName(), mime, String.valueOf(path.hashCode()),
                mime != null && mime.startsWith("audio"), file.length(), file.lastModified());
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String mime = null;
        if (dot >= 0) {
            mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        // May be null when neither lookup recognises the name.
        return mime != null ? mime : URLConnection.guessContentTypeFromName(name);
    }
}
