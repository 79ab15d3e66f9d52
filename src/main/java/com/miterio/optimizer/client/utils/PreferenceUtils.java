/*
 * Wraps one private SharedPreferences file, named "shared_preference", behind a lazily created
 * process-wide instance, with typed write and read overloads that apply edits in the background
 * and return the caller's default for absent keys. Lists of ApplicationInformation are kept as one
 * string under a caller-chosen key: putAppInfos joins each entry's toSpString output with a
 * trailing comma, and getAppInfos cuts that string back apart and rebuilds each entry through
 * ApplicationInformation.fromString. Keys gathers the key strings used with these methods.
 */
package com.miterio.optimizer.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceUtils {

    /**
     * Built on the first getInstance call and reused afterwards, so only the first caller's
     * context decides which preferences object is held.
     */
    private static PreferenceUtils sInstance;
    private SharedPreferences mSharedPrefs;

    /**
     * MODE_PRIVATE limits the file to this app's own UID.
     */
    private PreferenceUtils(Context context) {
        mSharedPrefs = context.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    /**
     * Once the instance exists, the context passed here is ignored.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new PreferenceUtils(context);
        }
        return sInstance;
    }

    /**
     * Goes through getInstance, which returns the already built singleton, so this clears the same
     * file as mSharedPrefs; apply() writes to disk in the background while reads see the change at
     * once.
     */
    public void clearPreferences(Context context) {
        getInstance(context).mSharedPrefs.edit().clear().apply();
    }

    public void clearPreferences(Context context, String key) {
        getInstance(context).mSharedPrefs.edit().remove(key).apply();
    }

    /**
     * Writes details in shared preference with keys
     */
    public void writePreference(String key, String value) {
        // Each write opens its own Editor and applies it, so several writes in a row are separate
        // commits rather than one batch.
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void writePreference(String key, int value) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void writePreference(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void writePreference(String key, long value) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public SharedPreferences getPrefrence() {
        return mSharedPrefs;
    }

    /**
     * Reads details from shared preference with keys
     */
    public String readPreference(String key) {
        // A missing key reads as an empty string, which getAppInfos treats as no stored list.
        return mSharedPrefs.getString(key, "");
    }

    public String readPreference(String key, String defaultValue) {
        return mSharedPrefs.getString(key, defaultValue);
    }

    public int readPreference(String key, int defaultValue) {
        return mSharedPrefs.getInt(key, defaultValue);
    }

    public boolean readPreference(String key, boolean defaultValue) {
        return mSharedPrefs.getBoolean(key, defaultValue);
    }

    public long readPreference(String key, long defaultValue) {
        return mSharedPrefs.getLong(key, defaultValue);
    }

    /**
     * Removes the key whatever type is stored under it; the contains check avoids opening an
     * editor when there is nothing to remove.
     */
    public void removeBooleanPreference(String key) {
        if (mSharedPrefs.contains(key))
            mSharedPrefs.edit().remove(key).apply();
    }

    /**
     * A null or empty list deletes the key instead of storing an empty string, so getAppInfos
     * later sees the empty default. For two apps whose toSpString gives A and B, the stored value
     * is "A,B," with a comma after every entry.
     */
    public void putAppInfos(Context context, List<ApplicationInformation> optimizedApps, String key) {
        StringBuilder optimizedAppsString = new StringBuilder();
        if (CollectionUtils.isEmpty(optimizedApps)) {
            PreferenceUtils.getInstance(context).removeBooleanPreference(key);
            return;
        }
        for (ApplicationInformation optimizedApp : optimizedApps) {
            optimizedAppsString.append(optimizedApp.toSpString()).append(",");
        }
        PreferenceUtils.getInstance(context)
                .writePreference(key, optimizedAppsString.toString());
    }

    public List<ApplicationInformation> getAppInfos(Context context, String key) {
        String oldOptimizedApps = PreferenceUtils.getInstance(context).readPreference(key);
        if (TextUtils.isEmpty(oldOptimizedApps)) {
            return new ArrayList<>();
        }
        // Splitting on the two characters "),", then removing every "(" from each piece, cuts the
        // stored string into one piece per app before fromString parses it; String.split drops
        // trailing empty pieces.
        String[] entries = oldOptimizedApps.split("\\),");
        List<ApplicationInformation> applicationInformationList = new ArrayList<>();
        for (String s : entries) {
            if (s != null)
                applicationInformationList.add(ApplicationInformation.fromString(s.replace("(", "")));
        }
        return applicationInformationList;
    }

    /**
     * Any attempt to construct this holder, including through reflection, throws
     * InstantiationException.
     */
    public abstract static class Keys {

        public static final String ALREADY_OPTIMIZED_APPS_GAME = "already_opt_apps_cpu";
        public static final String ALREADY_OPTIMIZED_APPS_RAM = "already_opt_apps_ram";
        public static final String CLEAN_JUNK_SIZE = "clean_junk_size";
        public static final String RAM_USAGE = "ram_usage";
        public static final String LAST_BOOST_TIME = "last_boost_time";
        public static final String LAST_GAME_BOOST_TIME = "last_game_boost";
        public static final String PIN_LOCK = "pin_lock";
        public static final String LAST_REFRESH_TIME = "last_refresh_time";
        public static final String LAST_BATTERY_OPTIMIZE_TIME = "last_battery_opt_time";
        public static final String LAST_COLLING_OPTIMIZE_TIME = "last_cooling_opt_time";
        public static final String LAST_JUNK_CLEANED_TIME = "last_junk_cleaned_time";
        public static final String NOTIFICATION_CLEAR = "notification";
        public static final String REMAINING_HRS = "remaining_hrs";
        public static final String REMAINING_MIN = "remaining_min";
        public static final String LAST_REMAINING_TIME_RECORDED_AT = "last_remaining_time_recorded_at";
        public static final String LOCK_ENABLED = "lock:enable";
        public static final String LOCK_TYPE = "lock:type";
        public static final String LOCK_TYPE_PATTERN_SECRET = "lock:type_pattern_secret";
        public static final String LOCK_TYPE_PIN_SECRET = "lock:type_pin_secret";
        public static final String LOCK_TYPE_SHOWN = "lock:type_selection_shown";

        private Keys() throws InstantiationException {
            throw new InstantiationException("Cannot instantiate");
        }
    }
}
