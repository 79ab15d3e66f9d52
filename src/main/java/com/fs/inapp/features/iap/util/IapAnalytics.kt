/*
 * Forwards IAP events and user properties to FsAnalytics and keeps one lazily created shared
 * instance in the companion.
 */
package com.fs.inapp.features.iap.util

import br.com.fs.fsanalytics.FsAnalytics

class IapAnalytics(private val fsAnalytics: FsAnalytics) {

    companion object {
        var iapAnalytics: IapAnalytics? = null
        /**
         * The first call's fsAnalytics is kept, and later calls ignore their argument.
         */
        fun getInstance(fsAnalytics: FsAnalytics): IapAnalytics {
            iapAnalytics?.let { return it }
            val instance = IapAnalytics(fsAnalytics)
            iapAnalytics = instance
            return instance
        }
    }

    fun logEvent(category: String, action: String, label: String) {
        fsAnalytics.logEvent(category, action, label)
    }

    fun logUserProperty(propertyName: String, value: String) {
        fsAnalytics.logUserProperty(propertyName, value)
    }
}
