/*
 * Reports an RTP monitor event as an integer code with an optional Threat that is null by default;
 * data class equality compares both fields.
 */
package br.com.fs.guard.states

import androidx.annotation.IntDef
import br.com.fs.guard.model.Threat

data class RtpState(
    var state: Int,
    var threat: Threat? = null
) {

    @IntDef(
        RTP_MONITOR_ERROR,
        RTP_MONITOR_STARTED,
        RTP_MONITOR_STOPPED,
        RTP_MONITOR_SUSPICIOUS,
        RTP_MONITOR_THREAT
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class State

    /**
     * These codes run from 6001 to 6005, apart from the 3000s, 4000s and 7000s used by the other
     * state classes.
     */
    companion object {
        const val RTP_MONITOR_STARTED = 6001
        const val RTP_MONITOR_STOPPED = 6002
        const val RTP_MONITOR_ERROR = 6003
        const val RTP_MONITOR_SUSPICIOUS = 6004
        const val RTP_MONITOR_THREAT = 6005
    }
}
