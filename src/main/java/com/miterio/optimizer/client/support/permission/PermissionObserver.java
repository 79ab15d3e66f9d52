/*
 * Watches one app op for this package through AppOpsManager and passes each change to a
 * PermissionStatusChange listener. subscribe stops any earlier watch, stores the op name and
 * listener, then starts watching. unsubscribe stops watching and clears both. The same
 * OnOpChangedListener instance serves every subscription.
 */
package com.miterio.optimizer.client.support.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.text.TextUtils;

import com.miterio.optimizer.client.utils.Logger;

public class PermissionObserver {

    public static final String TAG = PermissionObserver.class.getSimpleName();
    private final Context mContext;
    private final AppOpsManager mAppOpsManager;
    /**
     * Reads mPermissionStatusListener at call time, so a listener swapped by subscribe or cleared
     * by unsubscribe applies from the next change.
     */
    private AppOpsManager.OnOpChangedListener mAppOpsOnOpChangedListener
            = new AppOpsManager.OnOpChangedListener() {

        @Override
        public void onOpChanged(String op, String packageName) {
            Logger.d(TAG, "OnOpChanged:" + op + ",PackageName:" + packageName);
            if (mPermissionStatusListener != null) {
                mPermissionStatusListener.onPermissionStatusChanged(op);
            }
        }
    };
    private String mPermissionName;

    private PermissionStatusChange mPermissionStatusListener;

    public PermissionObserver (Context context) {
        if (context != null) {
            // getSystemService may return null; both the register and unregister helpers check for
            // that.
            mAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            mContext = context;
        }else {
            throw new IllegalStateException("Context should not be null");
        }
    }

    public void subscribe(String permissionName, PermissionStatusChange permObserver) {
        if (!TextUtils.isEmpty(permissionName)) {
            // Stops the previous watch before its name and listener are replaced.
            unregisterPermissionObserver();
            mPermissionName = permissionName;
            mPermissionStatusListener = permObserver;
        } else {
            // A null or empty name is rejected before anything changes, so an earlier subscription
            // keeps running.
            throw new IllegalStateException("Permission name should not be null");
        }
        registerPermissionObserver();
    }

    public void unsubscribe() {
        unregisterPermissionObserver();
        mPermissionStatusListener = null;
        mPermissionName = null;
    }

    private void registerPermissionObserver() {
        if (mAppOpsManager != null) {
            mAppOpsManager.startWatchingMode(mPermissionName,
                    mContext.getPackageName(),
                    mAppOpsOnOpChangedListener);
        }
    }

    private void unregisterPermissionObserver() {
        if (mAppOpsManager != null) {
            mAppOpsManager.stopWatchingMode(mAppOpsOnOpChangedListener);
        }
    }
}
