/*
 * Wraps the shared PreferenceUtils instance with typed getters and setters for four app-lock keys:
 * the enabled flag, the lock type and the PIN and pattern secrets. Each instance reads and writes
 * the same preferences, so a value set through one provider is seen by every other. The presenters
 * write the secret first and then the type and flag, and readers check the flag before the type.
 */
package com.miterio.optimizer.client.features.applock.presenter;

import android.content.Context;

import com.miterio.optimizer.client.utils.PreferenceUtils;

/**
 * The app-lock state kept in the shared preferences: whether the lock is on, its type (0 PIN,
 * 1 pattern, -1 none) and the secrets.
 */
public final class LockTypeProvider {

    public static final int LOCK_TYPE_NONE = -1;
    public static final int LOCK_TYPE_PIN = 0;
    public static final int LOCK_TYPE_PATTERN = 1;

    private final PreferenceUtils mPreferenceUtils;

    public LockTypeProvider(Context context) {
        mPreferenceUtils = PreferenceUtils.getInstance(context);
    }

    public boolean isLockEnabled() {
        // Reads false until something has enabled the lock.
        return mPreferenceUtils.readPreference(PreferenceUtils.Keys.LOCK_ENABLED, false);
    }

    public void setLockEnabled(boolean enabled) {
        mPreferenceUtils.writePreference(PreferenceUtils.Keys.LOCK_ENABLED, enabled);
    }

    public int getCurrentLockType() {
        // Reads LOCK_TYPE_NONE (-1) when no type has been stored yet.
        return mPreferenceUtils.readPreference(PreferenceUtils.Keys.LOCK_TYPE, LOCK_TYPE_NONE);
    }

    public void setCurrentLockType(int lockType) {
        mPreferenceUtils.writePreference(PreferenceUtils.Keys.LOCK_TYPE, lockType);
    }

    public String getPinSecret() {
        // A missing secret reads as an empty string, not null, so callers can call equals on it
        // directly.
        return mPreferenceUtils.readPreference(PreferenceUtils.Keys.LOCK_TYPE_PIN_SECRET, "");
    }

    public void setPinSecret(String pin) {
        mPreferenceUtils.writePreference(PreferenceUtils.Keys.LOCK_TYPE_PIN_SECRET, pin);
    }

    /**
     * The pattern as its dot ids (row * 3 + column) in drawing order, e.g. "0125".
     */
    public String getPatternSecret() {
        return mPreferenceUtils.readPreference(PreferenceUtils.Keys.LOCK_TYPE_PATTERN_SECRET, "");
    }

    public void setPatternSecret(String pattern) {
        mPreferenceUtils.writePreference(PreferenceUtils.Keys.LOCK_TYPE_PATTERN_SECRET, pattern);
    }
}
