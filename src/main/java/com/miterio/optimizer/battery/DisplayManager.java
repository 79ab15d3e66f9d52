/*
 * Reads and writes the system screen brightness through Settings.System and reports changes to
 * that setting to one registered listener. A ContentObserver on the brightness URI, run on the
 * Config handler, forwards each change as a fresh Brightness read. setBrightness and the observer
 * share the isManual flag so that a level written by this class is not echoed back to the
 * listener. The flag is only set while a listener is registered, so writes made before
 * registration are never suppressed.
 */
package com.miterio.optimizer.battery;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.utils.InternalLogger;

import java.lang.ref.WeakReference;

public final class DisplayManager {

    /**
     * Upper end of the reported range; getBrightness fixes the lower end at 0.
     */
    private static final int BRIGHTNESS_MAX = 255;
    private static final String TAG = DisplayManager.class.getSimpleName();

    private final Config mConfig;
    private Uri mContentUri;
    private DisplayContentObserver mContentObserver;

    /**
     * Set by setBrightness and read and cleared by the observer; true means the next observed
     * change came from this class.
     */
    private boolean isManual;

    DisplayManager(Config mConfig) {
        this.mConfig = mConfig;
        this.mContentUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        mContentObserver = new DisplayContentObserver(this.mConfig.getHandler(), new WeakReference<>(this));
    }

    public void setBrightness(int value) {
        // The flag marks the one change this write will report, so the observer can skip it.
        // It is set only while a listener is registered and the level actually changes.
        isManual = mContentObserver.listener != null
                && Settings.System.getInt(mConfig.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) != value;
        // A missing mode setting defaults to manual, so no mode write happens in that case.
        int brightnessMode = Settings.System.getInt(mConfig.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        // Automatic mode is switched to manual before the level is written; otherwise the system's
        // automatic adjustment would govern the screen instead of the written value.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Settings.System.putInt(mConfig.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        Settings.System.putInt(mConfig.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    public Brightness getBrightness() {
        // An unreadable setting gives -1 as the current value, as in Brightness(0, 255, -1); a
        // stored 128 gives Brightness(0, 255, 128).
        int currentValue = Settings.System.getInt(mConfig.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);

        return new Brightness(0, BRIGHTNESS_MAX, currentValue);
    }

    /**
     * The listener is stored before the observer is registered, so the first callback already sees
     * it; notifyForDescendants is false, so only this exact URI is watched.
     */
    public void registerBrightnessChangeListener(OptimizerSingleEventListener<Brightness> eventListener) {
        mContentObserver.setChangeListener(eventListener);
        mConfig.getApplication().getContentResolver().registerContentObserver(mContentUri, false, mContentObserver);
    }

    /**
     * Clearing the listener first means a callback still queued on the handler either consumes the
     * isManual flag or falls through to the log branch.
     */
    public void unregisterBrightnessChangeListener() {
        mContentObserver.setChangeListener(null);
        mConfig.getApplication().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    private static final class DisplayContentObserver extends ContentObserver {

        private OptimizerSingleEventListener<Brightness> listener;
        /**
         * Held weakly so the observer, which the content resolver holds while it is registered,
         * does not keep the manager alive.
         */
        private WeakReference<DisplayManager> mDisplayManagerWeakReference;

        private DisplayContentObserver(Handler handler, WeakReference<DisplayManager> managerWeakReference) {
            super(handler);
            mDisplayManagerWeakReference = managerWeakReference;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A change is forwarded only while a listener is set and the manager is still reachable.
            // The single change caused by setBrightness is skipped and clears the flag. Otherwise it is only logged.
            DisplayManager manager = mDisplayManagerWeakReference.get();
            if (manager != null && manager.isManual) {
                manager.isManual = false;
            } else if (listener != null && manager != null) {
                listener.onResult(manager.getBrightness());
            } else {
                InternalLogger.debug(TAG, "Display Value listner not attached");
            }
        }

        private void setChangeListener(OptimizerSingleEventListener<Brightness> listener) {
            this.listener = listener;
        }
    }
}
