/*
 * Contract for deciding when to show the NPS survey, storing user data and building its launch
 * Intent, with a shared day counter and feature codes.
 */
package br.com.fs.nps.rules

import android.content.Context
import android.content.Intent

interface NpsRules {

    fun shouldLaunchNps(feature: Int, actionCount: Int, lastDate: Long, userRated: Boolean, firstTime: Int): Boolean

    fun insertNpsInfo(msisdn: String?, planName: String, isBff: Boolean, landingLogin: Boolean)

    fun getPassedDays(lastDate: Long): Int {
        // Integer division truncates, so 36 hours ago gives 1 day; a lastDate of 0 yields days
        // since the epoch, and a future date gives a negative count.
        return ((System.currentTimeMillis() - lastDate) / (1000 * 60 * 60 * 24)).toInt()
    }

    fun getIntent(context: Context, token: String): Intent

    enum class Features(val value: Int) {
        SCAN(0), WIFI(1), PRIVACY(2), SECURE_BROWSER(3), LICENSE_SHARE(4), SCAN_WIFI(5), LOG_EVENT(6)
    }

}
