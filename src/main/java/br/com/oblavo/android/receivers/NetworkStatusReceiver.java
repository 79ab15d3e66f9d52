/*
 * On each broadcast the receiver injects its fields from the application's component, then calls
 * fsGuard.scanCurrentWifi only when the stored logged_in, name_entered and device_entered flags
 * are all true and the guard reports its SDK initialized.
 */
package br.com.oblavo.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.fs.guard.FsGuard;
import br.com.oblavo.OblaVo;
import br.com.oblavo.pref.AppPref;

import javax.inject.Inject;

public final class NetworkStatusReceiver extends BroadcastReceiver {

    @Inject AppPref appPref;
    @Inject FsGuard fsGuard;

    @Override public void onReceive(Context ctx, Intent intent) {
        ((OblaVo)ctx.getApplicationContext()).getFsSecurityComponent().inject(this);
        // All three flags start false, so a null AppPref skips the scan, and isSdkInitialized is
        // only asked once every flag is true.
        boolean isLoggedIn = false;
        boolean isNameEntered = false;
        boolean isDeviceEntered = false;

        if (appPref != null) {
            isLoggedIn = appPref.getBoolPreference("logged_in");
            isNameEntered = appPref.getBoolPreference("name_entered");
            isDeviceEntered = appPref.getBoolPreference("device_entered");
        }
        if (isLoggedIn && isNameEntered && isDeviceEntered && fsGuard.isSdkInitialized()) {
            fsGuard.scanCurrentWifi();
        }
    }
}
