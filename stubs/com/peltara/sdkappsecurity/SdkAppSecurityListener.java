// Stand-in for the antivirus vendor's app-security SDK (com.peltara.sdkappsecurity), a commercial binary
// that no registry serves: the listener that the app scan and the install monitor report to.
package com.peltara.sdkappsecurity;

public interface SdkAppSecurityListener {
    void onAdvancedAppScanComplete(SdkAppSecurityStatus status);

    void onAppScanComplete(SdkAppSecurityStatus status);

    void onMaliciousAppDetected(SdkAppSecurityStatus.App app);

    void onMaliciousAppRemoved(SdkAppSecurityStatus.App app);
}
