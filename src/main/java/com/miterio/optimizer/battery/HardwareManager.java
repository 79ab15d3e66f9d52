/*
 * Gives one entry point to several hardware toggles: Bluetooth, music-stream volume, NFC, location
 * providers and the camera torch. The constructor fetches the system services once from the Config
 * application, together with the maximum music volume and a torch adapter chosen by SDK level.
 * Callers learn of state changes through listeners: broadcast receivers for Bluetooth and NFC,
 * created fresh on each registration, and a ContentObserver on system settings that forwards only
 * music-speaker volume changes. Each register method has a matching unregister method that removes
 * what it set up.
 */
package com.miterio.optimizer.battery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.utils.InternalLogger;
import com.miterio.optimizer.utils.Utils;

import java.lang.ref.WeakReference;

public final class HardwareManager {

    /**
     * The volume observer compares each changed URI against this; changes to every other system
     * setting are dropped.
     */
    private static final String AUDIO_CONTENT_URI = "content://settings/system/volume_music_speaker";

    private final Config mConfig;
    private final AudioManager mAudioManager;
    private final NfcManager mNfcManager;
    private final BluetoothManager mBluetoothManager;
    private final LocationManager mLocationManager;
    private BroadcastReceiver mBluetoothReceiver;

    private final CameraAdapter mCameraAdapter;
    private BroadcastReceiver mNfcReceiver;
    /**
     * Cached once in the constructor; it stays 0 when no AudioManager is available, so setVolume
     * then returns early for any positive value.
     */
    private int mMaxAudioVolume;

    private VolumeContentObserver mContentObserver;

    HardwareManager(Config config) {
        mConfig = config;
        mBluetoothManager = (BluetoothManager) mConfig.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        mAudioManager = (AudioManager) mConfig.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mMaxAudioVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        mNfcManager = (NfcManager) mConfig.getApplication().getSystemService(Context.NFC_SERVICE);
        mLocationManager = (LocationManager) mConfig.getApplication().getSystemService(Context.LOCATION_SERVICE);

        mCameraAdapter = getCameraAdapter();
        mContentObserver = new VolumeContentObserver(mConfig.getHandler(), new WeakReference<>(this));

    }

    private boolean isNetworkProviderEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isGps() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * && binds tighter than ||, so this is true when the GPS provider is enabled, or when the
     * network provider is enabled and Utils.confirmWiFiAvailable returns true. For example, GPS
     * off, network on and that check false gives false.
     */
    public boolean isGpsEnabled(Context context) {
        return (isNetworkProviderEnabled() && Utils.confirmWiFiAvailable(context) || isGps());
    }

    private CameraAdapter getCameraAdapter() {
        // API 23 and above get CameraAdapter23Impl and older levels get CameraAdapter19Impl; the
        // choice is made once per manager and used by all torch calls.
        if (Build.VERSION.SDK_INT >= 23) {
            return new CameraAdapter23Impl(mConfig);
        } else {
            return new CameraAdapter19Impl(mConfig);
        }
    }

    public void turnOffTorch() {
        mCameraAdapter.turnOff();
    }

    public void turnOnTorch() {
        mCameraAdapter.turnOn();
    }


    public boolean isNfcEnabled() {
        // The default adapter is null on devices without NFC, which gives false here instead of a
        // failed call.
        return mNfcManager.getDefaultAdapter() != null && mNfcManager.getDefaultAdapter().isEnabled();
    }

    public boolean isNfcAvailable() {
        return mNfcManager.getDefaultAdapter() != null;
    }

    public Volume getVolume() {
        if (mAudioManager != null) {
            // Reports 0 as the minimum, the cached maximum and the live music-stream level;
            // returns null when no AudioManager was obtained, and the volume listener then
            // receives that null.
            return new Volume(0, mMaxAudioVolume, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        return null;
    }

    public void setVolume(int value) {
        // Values above the cached maximum are ignored, while values at or below it, including
        // negative ones, go to the AudioManager. With a maximum of 15, 16 is dropped and 15 is
        // applied.
        if (value > mMaxAudioVolume) {
            return;
        }

        if (mAudioManager != null) {
            // FLAG_PLAY_SOUND asks the system to play a sound for the volume change.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public boolean getBluetoothStatus() {
        // False when there is no Bluetooth service or adapter, as well as when the adapter is off.
        return mBluetoothManager != null && mBluetoothManager.getAdapter() != null && mBluetoothManager.getAdapter().isEnabled();
    }

    public void setBluetoothStatus(boolean enable) {
        if (mBluetoothManager != null && mBluetoothManager.getAdapter() != null) {
            // enable or disable is called only when the adapter is not already in the requested
            // state; with no service or adapter, the call does nothing.
            if (enable && !mBluetoothManager.getAdapter().isEnabled()) {
                mBluetoothManager.getAdapter().enable();
            } else if (!enable && mBluetoothManager.getAdapter().isEnabled()) {
                mBluetoothManager.getAdapter().disable();
            }
        }
    }

    public void registerBluetoothStateChangeListener(final OptimizerSingleEventListener<Intent> status) {
        // Each call stores a new receiver in the field, so unregisterBluetoothChangeListener
        // removes only the one registered last. The raw ACTION_STATE_CHANGED intent is passed on
        // unchanged.
        mBluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                status.onResult(intent);
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        mConfig.getApplication().registerReceiver(mBluetoothReceiver, intentFilter);
    }

    public void unregisterBluetoothChangeListener() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is logged, not rethrown, so a repeated call only writes a log entry.
        try {
            mConfig.getApplication().unregisterReceiver(mBluetoothReceiver);
        } catch (IllegalArgumentException iae){
            InternalLogger.error(HardwareManager.class.getSimpleName(), iae);
        }
    }

    public boolean isTorchOn() {
        return mCameraAdapter.isFlashOn();
    }

    public void registerVolumeChangeListener(OptimizerSingleEventListener<Volume> eventListener) {
        mContentObserver.setChangeListener(eventListener);
        // The observer watches all of Settings.System including descendants, so it is called for
        // every system setting change and filters by URI itself.
        mConfig.getApplication().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mContentObserver);
    }

    public void unregisterVolumeChangeListener() {
        mContentObserver.setChangeListener(null);
        mConfig.getApplication().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    public void registerNfcChangeListener(OptimizerSingleEventListener<Intent> listener) {
        final IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // As with Bluetooth, each registration replaces the stored receiver, and
        // unregisterNfcReceiver removes only the latest one.
        mNfcReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    // A missing state extra defaults to STATE_OFF and is forwarded; any value
                    // outside the four listed states is dropped silently.
                    int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);

                    switch (state) {
                        case NfcAdapter.STATE_OFF:
                        case NfcAdapter.STATE_TURNING_OFF:
                        case NfcAdapter.STATE_ON:
                        case NfcAdapter.STATE_TURNING_ON:
                            listener.onResult(intent);
                            break;
                    }
                }
            }
        };

        mConfig.getApplication().registerReceiver(mNfcReceiver, filter);
    }

    public void unregisterNfcReceiver() {
        try {
            mConfig.getApplication().unregisterReceiver(mNfcReceiver);
        } catch (IllegalArgumentException iae){
            InternalLogger.error(HardwareManager.class.getSimpleName(), iae);
        }
    }

    private static final class VolumeContentObserver extends ContentObserver {

        private static final String TAG = VolumeContentObserver.class.getSimpleName();
        private OptimizerSingleEventListener<Volume> listener;
        /**
         * Refers weakly to the owning HardwareManager, so the registered observer does not keep
         * the manager alive.
         */
        private WeakReference<HardwareManager> mDisplayManagerWeakReference;

        private VolumeContentObserver(Handler handler, WeakReference<HardwareManager> managerWeakReference) {
            super(handler);
            mDisplayManagerWeakReference = managerWeakReference;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            // This overload receives the changed URI, which is needed to tell the volume setting
            // apart from the other settings the broad registration reports.
            if (TextUtils.equals(uri.toString(), AUDIO_CONTENT_URI)) {
                // Changes are forwarded only while a listener is set and the manager is still
                // reachable.
                if (listener != null && mDisplayManagerWeakReference.get() != null) {
                    // The forwarded value is a fresh getVolume read, not a value taken from the
                    // URI.
                    listener.onResult(mDisplayManagerWeakReference.get().getVolume());
                } else {
                    InternalLogger.warn(TAG, "Volume Value listener not attached");
                }
            }
        }

        private void setChangeListener(OptimizerSingleEventListener<Volume> listener) {
            this.listener = listener;

        }
    }

}
