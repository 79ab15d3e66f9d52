// Stand-in for the antivirus vendor's core SDK (com.peltara.sdkcoresecurity), a commercial binary that no
// registry serves. It checks that the device can run it, refuses an empty API key, and keeps the
// application that the app-security part (com.peltara.sdkappsecurity) then scans with.
package com.peltara.sdkcoresecurity;

import android.app.Application;
import android.os.Build;

public final class SdkCoreSecurity {

    private static Application sApplication;

    private SdkCoreSecurity() {
    }

    /** True when there is an application and the device names at least one ABI. */
    public static boolean isSecurityAvailable(Application application) {
        return application != null && Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0;
    }

    /** Reports the outcome to the listener before it returns. */
    public static void initialize(Application application, String apiKey, SdkCoreSecurityListener listener) {
        if (!isSecurityAvailable(application)) {
            listener.onInitializationFailure(new SdkCoreException("Security is not available on this device"));
        } else if (apiKey == null || apiKey.trim().isEmpty()) {
            listener.onInitializationFailure(new SdkCoreException("Invalid API key"));
        } else {
            sApplication = application;
            listener.onInitializationSuccess("Initialized " + application.getPackageName());
        }
    }

    /** The application of the last successful initialize, or null. */
    public static Application getApplication() {
        return sApplication;
    }
}
