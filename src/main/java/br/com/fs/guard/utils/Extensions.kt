/*
 * Small extension helpers: a raw monitor notify, a null-guarded let, an operation that runs only
 * once the SDK is initialized, and extraction of a URL's origin.
 */
package br.com.fs.guard.utils

import br.com.fs.guard.FsGuardImpl
import java.net.MalformedURLException
import java.net.URL

/**
 * As with Object.notify, the caller must hold this object's monitor or an
 * IllegalMonitorStateException is thrown.
 */
fun Any.notify() {
    (this as Object).notify()
}

inline fun <reified T : Any> T.simpleName(): String = T::class.java.simpleName

inline fun <T, R> T?.withLet(block: (T) -> R): R? = if (this != null) block(this) else null

inline fun <T, R> FsGuardImpl.sdkOperationWith(receiver: T?, block: (T) -> R): R? =
    if (isSdkInitialized() && receiver != null) block(receiver) else null

/**
 * Returns an empty string for null, empty or malformed input.
 */
fun String?.domain(): String {
    var domain = ""
    try {
        if (!isNullOrEmpty()) {
            val url = URL(this)
            domain = "${url.protocol}://${url.host}${if (url.port > 0) ":${url.port}" else ""}"
        }
    } catch (e: MalformedURLException) {
        Logger.error(String::class.java.simpleName, "Invalid URL", e)
    }
    return domain
}
