// Stand-in for the antivirus vendor's app-security SDK (com.peltara.sdkappsecurity), a commercial binary
// that no registry serves: what a scan found, and each malicious app with its classifications.
package com.peltara.sdkappsecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SdkAppSecurityStatus {

    private final List<App> maliciousApps;

    SdkAppSecurityStatus(List<App> maliciousApps) {
        this.maliciousApps = Collections.unmodifiableList(new ArrayList<>(maliciousApps));
    }

    public List<App> getMaliciousApps() {
        return maliciousApps;
    }

    @Override
    public String toString() {
        return maliciousApps.toString();
    }

    public static final class App {
        private final String appName;
        private final String packageName;
        private final List<Classification> classifications;

        App(String appName, String packageName, List<Classification> classifications) {
            this.appName = appName;
            this.packageName = packageName;
            this.classifications = Collections.unmodifiableList(new ArrayList<>(classifications));
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<Classification> getClassifications() {
            return classifications;
        }

        @Override
        public String toString() {
            return appName + " (" + packageName + ") " + classifications;
        }
    }

    public static final class Classification {
        private final String name;

        Classification(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
