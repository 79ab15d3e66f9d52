// Stand-in for the antivirus vendor's app-security SDK (com.peltara.sdkappsecurity), a commercial binary
// that no registry serves: the scan configuration; the app passes none, which means the defaults.
package com.peltara.sdkappsecurity;

public final class SdkAppSecurityConfig {
}
