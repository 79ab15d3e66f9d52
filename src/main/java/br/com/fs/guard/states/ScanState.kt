/*
 * Reports a scan event as an integer code with an optional Threat that is null by default.
 */
package br.com.fs.guard.states

import androidx.annotation.IntDef
import br.com.fs.guard.model.Threat

data class ScanState(
    var state: Int,
    var threat: Threat? = null
) {

    @IntDef(
        STARTED,
        COMPLETED,
        PAUSED,
        RESUMED,
        STOPPED,
        COMPLETED_FROM_SERVICE,
        THREAT_FOUND,
        REMOVED,
        REMOVED_FAILED,
        QUARANTINED,
        SUSPICIOUS
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class State

    companion object {
        /**
         * Lifecycle codes run from 3001 to 3006; COMPLETED_FROM_SERVICE is its own code, so a
         * check for COMPLETED alone does not match it.
         */
        const val STARTED = 3001
        const val COMPLETED = 3002
        const val PAUSED = 3003
        const val RESUMED = 3004
        const val STOPPED = 3005
        const val COMPLETED_FROM_SERVICE = 3006
        /**
         * Threat-outcome codes run from 4004 to 4008, a range apart from the lifecycle codes.
         */
        const val THREAT_FOUND = 4004
        const val REMOVED = 4005
        const val REMOVED_FAILED = 4006
        const val QUARANTINED = 4007
        const val SUSPICIOUS = 4008
    }
}
