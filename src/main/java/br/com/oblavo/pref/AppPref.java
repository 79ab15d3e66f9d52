/*
 * Stores and reads typed key-value settings in one private preferences store opened in the
 * constructor. When a key is absent, the readers return fixed fallbacks: null for strings, -1 for
 * int and long, false for getBoolPreference and true for getBoolFirstPreference. Every method
 * except getIntPreference is synchronized on the instance, so calls through the same AppPref run
 * one at a time.
 */
package br.com.oblavo.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Synchronized wrapper over the private "br.com.oblavo" preferences file. Every write uses
 * apply(), so memory updates at once and disk is written later.
 */
public class AppPref {

    /**
     * Assigned only in the constructor; every read and write in this class goes through it.
     */
    private SharedPreferences sharedPreference;

    public AppPref(final Context context) {
        sharedPreference = context.getSharedPreferences("br.com.oblavo", Context.MODE_PRIVATE);
    }

    public final synchronized String getPreference(final String key) {

        String preference = null;

        if (sharedPreference != null) {
            preference = sharedPreference.getString(key, null);
        }

        return preference;
    }

    public final synchronized void setPreference(final String key, final String value) {

        this.sharedPreference.edit().putString(key, value).apply();
    }

    public final synchronized void setBoolPreference(final String key, final boolean value) {

        this.sharedPreference.edit().putBoolean(key, value).apply();
    }

    public final synchronized void setIntPreference(final String key, final int value) {

        this.sharedPreference.edit().putInt(key, value).apply();
    }

    /**
     * Returns -1 both for a missing key and for a stored -1, so callers cannot tell the two apart.
     */
    public final int getIntPreference(final String key) {

        if (sharedPreference != null) {
            return sharedPreference.getInt(key, -1);
        }

        return -1;
    }

    /**
     * Takes a boxed Long that is unboxed for putLong, so passing null throws NullPointerException
     * before anything is written.
     */
    public final synchronized void setLongPreference(final String key, final Long value) {

        this.sharedPreference.edit().putLong(key, value).apply();
    }

    public final synchronized long getLongPreference(final String key) {

        if (sharedPreference != null) {
            return sharedPreference.getLong(key, -1);
        }

        return -1;
    }

    public final synchronized boolean getBoolPreference(final String key) {

        if (sharedPreference != null) {
            return sharedPreference.getBoolean(key, false);
        }

        return false;
    }

    /**
     * Defaults to true when the key is absent, so a first-run flag reads true until it is
     * explicitly written false; it falls back to false only when the store itself is null.
     */
    public final synchronized boolean getBoolFirstPreference(final String key) {

        if (sharedPreference != null) {
            return sharedPreference.getBoolean(key, true);
        }

        return false;
    }


    /**
     * getAll returns values of every stored type, including the Integer, Long and Boolean values
     * the other setters write; the cast does not convert them into strings.
     */
    public final synchronized Map<String, String> getAllPreferences() {

        return (Map<String, String>) this.sharedPreference.getAll();
    }

    /**
     * Batches all the puts into one editor so that a single apply writes the whole map; an empty
     * map applies no changes.
     */
    public final synchronized void setPreferences(final Map<String, String> preferencesMap) {

        final SharedPreferences.Editor preferenceMapEditor = this.sharedPreference.edit();

        for (final String key : preferencesMap.keySet()) {

            preferenceMapEditor.putString(key, preferencesMap.get(key));
        }
        preferenceMapEditor.apply();
    }

    public final synchronized void removePreference(final String key) {
        // The contains check avoids opening an editor at all when the key is absent.
        if (this.sharedPreference.contains(key)) {
            this.sharedPreference.edit().remove(key).apply();
        }
    }

    public final synchronized void removeAllPreferences() {

        this.sharedPreference.edit().clear().apply();
    }
}
