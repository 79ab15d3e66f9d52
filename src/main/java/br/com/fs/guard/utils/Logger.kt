package br.com.fs.guard.utils

import android.util.Log

/**
 * The guard library's log: debug lines and errors with their cause go to the Android log under the
 * caller's tag. A null message is logged as an empty line.
 */
object Logger {

    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message ?: "", throwable)
    }
}
