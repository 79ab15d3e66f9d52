/*
 * Describes an app monitor event as a mutable integer state code plus an optional Threat; the
 * State annotation limits the code to 7004 or 7005.
 */
package br.com.fs.guard.states

import androidx.annotation.IntDef
import br.com.fs.guard.model.Threat

class AppMonitorState(
    var state: Int,
    var threat: Threat?
) {

    @IntDef(
        APP_MONITOR_SUSPICIOUS,
        APP_MONITOR_THREAT
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class State

    companion object {
        const val APP_MONITOR_SUSPICIOUS = 7004
        const val APP_MONITOR_THREAT = 7005
    }
}
