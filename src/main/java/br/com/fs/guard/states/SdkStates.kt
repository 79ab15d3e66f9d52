/*
 * Holds only constants: integer codes for SDK initialization results and accessibility on/off
 * changes, grouped under a source-only State annotation for lint checks.
 */
package br.com.fs.guard.states

import androidx.annotation.IntDef

class SdkStates {

    @IntDef(
        SDK_INITIALIZATION_SUCCESS,
        SDK_INITIALIZATION_FAILURE,
        ACCESSIBILITY_OFF,
        ACCESSIBILITY_ON
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class State

    companion object {
        const val SDK_INITIALIZATION_SUCCESS = 2001
        const val SDK_INITIALIZATION_FAILURE = 2002
        const val ACCESSIBILITY_OFF = 2003
        const val ACCESSIBILITY_ON = 2004
    }
}
