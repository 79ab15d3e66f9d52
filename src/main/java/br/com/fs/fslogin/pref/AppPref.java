package br.com.fs.fslogin.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Synchronized wrapper over one private SharedPreferences file. Writes use apply(), so they reach
 * disk asynchronously but later reads see them at once.
 */
public class AppPref {
    private SharedPreferences sharedPreference;

    public AppPref(Context context) {
        sharedPreference = context.getSharedPreferences("br.com.fs.fslogin", Context.MODE_PRIVATE);
    }

    /**
     * Method to get any preference.
     *
     * @param key key
     * @return value
     */
    final public synchronized String getPreference(String key) {
        // Returns null for a missing key, unlike getStringPreference, which returns an empty
        // string.
        return sharedPreference == null ? null : sharedPreference.getString(key, null);
    }

    /**
     * Method to add any value to preference
     *
     * @param key   key
     * @param value values
     */
    final public synchronized void setPreference(String key, String value) {
        sharedPreference.edit().putString(key, value).apply();
    }

    final public synchronized void setBoolPreference(String key, boolean value) {
        sharedPreference.edit().putBoolean(key, value).apply();
    }

    final public synchronized void setStringPreference(String key, String value) {
        sharedPreference.edit().putString(key, value).apply();
    }

    final public synchronized void setIntPreference(String key, int value) {
        sharedPreference.edit().putInt(key, value).apply();
    }

    /**
     * -1 stands for a missing key, so a stored -1 cannot be told apart from no value. This getter
     * is not synchronized.
     */
    final public int getIntPreference(String key) {
        return sharedPreference == null ? -1 : sharedPreference.getInt(key, -1);
    }

    /**
     * The value is unboxed, so passing null throws a NullPointerException.
     */
    final public synchronized void setLongPreference(String key, Long value) {
        sharedPreference.edit().putLong(key, value).apply();
    }

    final public synchronized long getLongPreference(String key) {
        return sharedPreference == null ? -1 : sharedPreference.getLong(key, -1);
    }

    final public synchronized boolean getBoolPreference(String key) {
        return sharedPreference != null && sharedPreference.getBoolean(key, false);
    }

    final public synchronized String getStringPreference(String key) {
        return sharedPreference == null ? "" : sharedPreference.getString(key, "");
    }

    /**
     * Method to get all the preference in key value sets
     *
     * @return Map of all stored preferences
     */

    final public synchronized Map<String, String> getAllPreferences() {
        // The cast is unchecked. Int, boolean and long entries are not Strings and only fail once
        // a value is read as a String.
        return (Map<String, String>) sharedPreference.getAll();
    }

    /**
     * Method to set all the preference
     *
     * @param keyValues Map in the form of key values.
     */
    public final synchronized void setPreferences(Map<String, String> keyValues) {
        SharedPreferences.Editor editor = sharedPreference.edit();

        // All entries share one editor, so they are applied together.
        for (String key : keyValues.keySet()) {
            editor.putString(key, keyValues.get(key));
        }
        editor.apply();
    }

    /**
     * Method to remove the preference
     *
     * @param key String key object to be removed.
     */
    public final synchronized void removePreference(String key) {
        if (sharedPreference.contains(key)) {
            sharedPreference.edit().remove(key).apply();
        }
    }

    /**
     * Method to clear the preference
     */
    public final synchronized void removeAllPreferences() {
        // Clears every key in this file, including keys not written through this class.
        sharedPreference.edit().clear().apply();
    }
}
