package com.fs.inapp.features.iap.ui

/**
 * Navigation events that the library's activities receive by navigation id.
 */
interface AbstractInterface {
    fun onActivityCallback(navigationId: Int, data: Any?)
}
