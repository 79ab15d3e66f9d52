/*
 * Forwards user properties to FsAnalytics through one lazily created, process-wide shared
 * instance.
 */
package br.com.fs.nps.util

import br.com.fs.fsanalytics.FsAnalytics

class NpsAnalytics(
    private val fsAnalytics: FsAnalytics
) {

    companion object {
        var npsAnalytics: NpsAnalytics? = null
        /**
         * The first call creates and caches the instance; later calls return it and ignore the
         * fsAnalytics they pass.
         */
        fun getInstance(fsAnalytics: FsAnalytics): NpsAnalytics {
            return if (npsAnalytics != null) npsAnalytics!!
            else {
                npsAnalytics = NpsAnalytics(fsAnalytics)
                npsAnalytics!!
            }
        }
    }

    fun logUserProperty(propertyName: String, value: String) {
        fsAnalytics.logUserProperty(propertyName, value)
    }

}
