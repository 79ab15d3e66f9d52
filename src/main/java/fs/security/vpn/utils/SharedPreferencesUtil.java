/*
 * Wraps one private SharedPreferences store opened by name. Getters read with a caller-supplied
 * default. edit() returns an Editor whose every put, remove or clear opens its own
 * SharedPreferences.Editor and applies it straight away.
 */
package fs.security.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one named preferences store. Its {@link Editor} applies every change at once, so callers
 * never commit.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app, or by apps sharing its user id.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public Editor edit() {
        return new Editor(mPreferences);
    }

    /**
     * Each call is applied on its own and returns this editor, so calls can be chained.
     */
    public static class Editor {

        private final SharedPreferences mPreferences;

        Editor(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public Editor putString(String key, String value) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a following getString already sees the new value.
            mPreferences.edit().putString(key, value).apply();
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            mPreferences.edit().putBoolean(key, value).apply();
            return this;
        }

        public Editor putLong(String key, long value) {
            mPreferences.edit().putLong(key, value).apply();
            return this;
        }

        public Editor remove(String key) {
            mPreferences.edit().remove(key).apply();
            return this;
        }

        public Editor clear() {
            // Clears every key of this named store only, such as "FsOvpn", and leaves other stores
            // untouched.
            mPreferences.edit().clear().apply();
            return this;
        }
    }
}
