/*
 * Decides whether to show the NPS survey and builds the Intent that opens NewNpsActivity with
 * carrier, app, user and feature extras. shouldLaunchNps copies feature, last date and counter
 * into fields before checking, and insertNpsInfo copies the user fields. getIntent reads both
 * sets, so both calls must come first on the same instance.
 */
package br.com.fs.nps.rules

import android.content.Context
import android.content.Intent

import br.com.fs.nps.NewNpsActivity

class NpsRulesNew(
    private val carrier: String,
    private val appName: String,
    private val appVersion: String,
    private val phoneModel: String
) : NpsRules {
    /**
     * lateinit: calling getIntent before insertNpsInfo throws UninitializedPropertyAccessException
     * when msisdn or planName is read.
     */
    private lateinit var msisdn: String
    private lateinit var planName: String
    private var feature: Int = -1
    private var lastDate: Long = 0
    private var actionCounter = 0
    private var isBff = false
    private var landingLogin = false

    override fun shouldLaunchNps(
        feature: Int,
        actionCount: Int,
        lastDate: Long,
        userRated: Boolean,
        firstTime: Int
    ): Boolean {
        this.feature = feature
        this.lastDate = lastDate
        this.actionCounter = firstTime
        return verifyNpsRules(userRated)
    }

    private fun verifyNpsRules(userRated: Boolean): Boolean {
        // A rating within the last 15 days blocks the survey; otherwise the feature must be 0 to
        // 5, since LOG_EVENT (6) is excluded, and the counter at least 2. Example: rated 20 days
        // ago, feature WIFI (1), counter 2 gives true.
        return if ((getPassedDays(lastDate) < 15) && userRated) {
            false
        } else {
            (feature >= NpsRules.Features.SCAN.value && feature < NpsRules.Features.LOG_EVENT.value) && actionCounter > 1
        }
    }

    override fun getIntent(context: Context, token: String): Intent {
        val intent = Intent(context, NewNpsActivity::class.java)
        intent.putExtra("EXTRA_CARRIER", carrier)
        intent.putExtra("EXTRA_APP_NAME", appName)
        intent.putExtra("EXTRA_MSISDN", msisdn)
        intent.putExtra("EXTRA_APP_VERSION", appVersion)
        intent.putExtra("EXTRA_PACKAGE_NAME", planName)
        intent.putExtra("EXTRA_BFFMODE", isBff)
        intent.putExtra("EXTRA_PHONE_MODEL", phoneModel)
        intent.putExtra("EXTRA_INTERACTION_ENTRY", feature)
        intent.putExtra("EXTRA_NPS_CUSTOM_TOKEN", token)
        intent.putExtra("EXTRA_NPS_LANDING_LOGIN", landingLogin)
        return intent
    }

    override fun insertNpsInfo(msisdn: String?, planName: String, isBff: Boolean, landingLogin: Boolean) {
        // A null msisdn is stored as an empty string, so the extra is never null.
        this.msisdn = msisdn ?: ""
        this.planName = planName
        this.isBff = isBff
        this.landingLogin = landingLogin
    }
}
