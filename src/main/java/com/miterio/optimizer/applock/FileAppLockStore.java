/*
 * Keeps the locked package names in a sorted in-memory set backed by a text file in the app's
 * files directory, one name per line. init loads the file; on first run it creates the file and
 * seeds it with the configured default apps. addPackage and removePackage change only the
 * in-memory set. After a successful save, which rewrites the whole file and then reloads it,
 * memory matches the file.
 */
package com.miterio.optimizer.applock;

import android.text.TextUtils;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.utils.InternalLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

final class FileAppLockStore implements AppLockStore {
    private static final String TAG = FileAppLockStore.class.getSimpleName();
    private static final String LOCKED_FILE_SER = ".locked_apps.ser";
    private Set<String> mLockedApps;
    private final File mFile;
    private final Config mConfig;
    /**
     * Any package whose name contains this text is never reported as locked.
     */
    private static final String LAUNCHER_APP = "launcher";

    FileAppLockStore(Config config) {
        this.mConfig = config;
        mLockedApps = new TreeSet<>();
        this.mFile = new File(mConfig.getApplication().getFilesDir(), LOCKED_FILE_SER);
        InternalLogger.warn(TAG, "Files Data dir" + mConfig.getApplication().getFilesDir());
    }

    @Override
    public void init() {
        loadLockedApps();
    }

    /**
     * If the file is missing, it is created and each default package is appended before reading.
     * If creation throws, the set starts empty instead of keeping earlier entries.
     */
    private void loadLockedApps() {
        boolean success = mFile.exists();
        if (!success) {
            try {
                success = mFile.createNewFile();
                Set<String> defaultApps = mConfig.getDefaultLockedApps();
                for (String pkg : defaultApps) {
                    InternalLogger.info(TAG, "Added " + pkg);
                    addToFile(pkg);
                }
            } catch (IOException e) {
                success = false;
                InternalLogger.error(TAG, "Error creating new file for locked apps");
            }
        }
        if (success) {
            mLockedApps = readListFromFile();
        } else {
            mLockedApps = new TreeSet<>();
        }
    }

    @Override
    public boolean addPackage(String pkgName) {

        return mLockedApps.add(pkgName);
    }

    @Override
    public boolean removePackage(String pkgName) {

        // Returns true only when the name was present and was removed.
        return mLockedApps.contains(pkgName) && mLockedApps.remove(pkgName);
    }

    @Override
    public void refresh() {
        loadLockedApps();
    }

    @Override
    public boolean isLocked(String foregroundPkg) {
        // Null, empty and launcher-like names are rejected before the lookup. For example,
        // com.example.launcher is never locked even if it is listed in the file.
        return foregroundPkg != null
                && !TextUtils.isEmpty(foregroundPkg)
                && !foregroundPkg.contains(LAUNCHER_APP)
                && mLockedApps.contains(foregroundPkg);
    }

    @Override
    public Set<String> getAll() {
        return Collections.unmodifiableSet(mLockedApps);
    }

    @Override
    public void save() {
        // Opening without append truncates the file, so it ends up holding exactly the current
        // set, in sorted order.
        try (FileWriter writer = new FileWriter(mFile)) {
            for (String packageName : mLockedApps) {
                writer.write(packageName + "\n");
            }
            writer.flush();
            // Rereads the file that was just written, so the in-memory set reflects what is on
            // disk.
            refresh();
        } catch (IOException e) {
            InternalLogger.error(TAG, "Error adding new content to file");
        }
    }

    private Set<String> readListFromFile() {
        Set<String> list = new TreeSet<>();

        try (FileReader fr = new FileReader(mFile);
             BufferedReader buf = new BufferedReader(fr)) {
            String readString;
            // Reading stops at end of file or at the first empty line. With lines a, blank, b,
            // only a is loaded.
            while (!TextUtils.isEmpty(readString = buf.readLine())) {
                list.add(readString);
            }
        } catch (IOException e) {
            InternalLogger.error(TAG, "Exception while reading file from internal storage fo locked apps");
        }
        return list;
    }

    private void addToFile(String pkg) {
        // Append mode lets each default package add one line without erasing the earlier ones.
        try (FileWriter writer = new FileWriter(mFile, true)) {
            writer.write(pkg + "\n");
            writer.flush();
        } catch (IOException e) {
            InternalLogger.error(TAG, e);
        }
    }
}
