/*
 * Turns an app-security SDK result into a Threat record and looks up the APK path of the flagged
 * package through PackageManager. getApplicationInfo swallows lookup failures and returns null, so
 * getThreatLookoutObject leaves the path empty whenever the package cannot be resolved.
 */
package br.com.fs.guard.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import br.com.fs.guard.model.Threat
import com.peltara.sdkappsecurity.SdkAppSecurityStatus

class ThreatUtils {
    companion object {
        /**
         * Returns null instead of throwing when the package is not installed or the lookup hits a
         * NullPointerException.
         */
        fun getApplicationInfo(context: Context, packageName: String): ApplicationInfo? {
            var applicationInfo: ApplicationInfo? = null
            try {
                applicationInfo =
                    context.packageManager.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: NullPointerException) {
            }
            return applicationInfo
        }

        fun getThreatLookoutObject(
                context: Context?, threat: SdkAppSecurityStatus.App?,
                idx: Int,
                desc: String?
        ): Threat {

            // 1 while the threat has no package name, 0 otherwise
            var isEmpty = 1
            var path = ""
            // The flag becomes 0 as soon as a package name is present, even if the lookup below
            // fails and path stays empty.
            if (!threat?.packageName.isNullOrEmpty()) {
                if (context != null) {
                    if (threat != null) {
                        if(threat.packageName != null) {
                            val packageInfo = getApplicationInfo(context, threat.packageName)
                            if (packageInfo != null) {
                                path = packageInfo.sourceDir
                            }
                        }
                    }
                }
                isEmpty = 0
            }
            return Threat(threat?.appName, path, threat?.packageName, 0, false, isEmpty, idx, desc, false, threat)
        }
    }
}
