// Stand-in for the antivirus vendor's app-security SDK (com.peltara.sdkappsecurity), a commercial binary
// that no registry serves. A small working scanner: it walks the installed packages and reports those on
// the threat list that ships beside it (threat_list.txt) as malicious, then reports the scan complete; it
// then watches installs and removals, reporting a newly installed listed package as malicious and a removed
// malicious package as removed. Callbacks come on the main thread.
package com.peltara.sdkappsecurity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.peltara.sdkcoresecurity.SdkCoreSecurity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkAppSecurity {

    private static final String THREAT_LIST = "threat_list.txt";

    private static final Map<String, SdkAppSecurityStatus.App> sMalicious = new LinkedHashMap<>();
    private static Map<String, List<SdkAppSecurityStatus.Classification>> sThreatList;
    private static SdkAppSecurityListener sListener;
    private static Application sMonitored;

    private SdkAppSecurity() {
    }

    /**
     * Starts a scan of the installed apps and the install monitor. Needs a successful
     * SdkCoreSecurity.initialize first; a null config means the defaults.
     */
    public static synchronized void initializeWithConfig(SdkAppSecurityConfig config, SdkAppSecurityListener listener) {
        final Application application = SdkCoreSecurity.getApplication();
        if (application == null) {
            throw new IllegalStateException("SdkCoreSecurity is not initialized");
        }
        sListener = listener;
        if (sMonitored != application) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            application.registerReceiver(new PackageMonitor(), filter);
            sMonitored = application;
        }
        new Handler(Looper.getMainLooper()).post(() -> scan(application, listener));
    }

    private static void scan(Context context, SdkAppSecurityListener listener) {
        List<SdkAppSecurityStatus.App> found = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            SdkAppSecurityStatus.App app = check(context, info.packageName);
            if (app != null) {
                found.add(app);
                listener.onMaliciousAppDetected(app);
            }
        }
        SdkAppSecurityStatus status = new SdkAppSecurityStatus(found);
        listener.onAppScanComplete(status);
        listener.onAdvancedAppScanComplete(status);
    }

    /** The package as a malicious app, remembered as such, or null when it is not on the list. */
    private static synchronized SdkAppSecurityStatus.App check(Context context, String packageName) {
        List<SdkAppSecurityStatus.Classification> classifications = threatList().get(packageName);
        if (classifications == null) return null;
        PackageManager pm = context.getPackageManager();
        String name = packageName;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = info.loadLabel(pm);
            if (label != null) name = label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        SdkAppSecurityStatus.App app = new SdkAppSecurityStatus.App(name, packageName, classifications);
        sMalicious.put(packageName, app);
        return app;
    }

    private static synchronized Map<String, List<SdkAppSecurityStatus.Classification>> threatList() {
        if (sThreatList == null) {
            Map<String, List<SdkAppSecurityStatus.Classification>> list = new LinkedHashMap<>();
            try (InputStream in = SdkAppSecurity.class.getResourceAsStream(THREAT_LIST)) {
                if (in == null) throw new IllegalStateException(THREAT_LIST + " is missing");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] parts = line.split("\t");
                    List<SdkAppSecurityStatus.Classification> classifications = new ArrayList<>();
                    for (String c : (parts.length > 1 ? parts[1] : "MALWARE").split(",")) {
                        classifications.add(new SdkAppSecurityStatus.Classification(c.trim()));
                    }
                    list.put(parts[0].trim(), classifications);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sThreatList = list;
        }
        return sThreatList;
    }

    private static final class PackageMonitor extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            String packageName = intent.getData().getSchemeSpecificPart();
            SdkAppSecurityListener listener = sListener;
            if (listener == null) return;
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                SdkAppSecurityStatus.App app = check(context, packageName);
                if (app != null) listener.onMaliciousAppDetected(app);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                SdkAppSecurityStatus.App app;
                synchronized (SdkAppSecurity.class) {
                    app = sMalicious.remove(packageName);
                }
                if (app != null) listener.onMaliciousAppRemoved(app);
            }
        }
    }
}
