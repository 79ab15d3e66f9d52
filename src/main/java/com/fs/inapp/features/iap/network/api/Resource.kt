/*
 * Wraps a result with a Status, optional data and an optional message. The companion factories fix
 * the status, so callers choose SUCCESS, ERROR or LOADING by which method they call.
 */
package com.fs.inapp.features.iap.network.api

import com.fs.inapp.features.iap.network.api.Status.ERROR
import com.fs.inapp.features.iap.network.api.Status.LOADING
import com.fs.inapp.features.iap.network.api.Status.SUCCESS

class Resource<T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null
) {

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(SUCCESS, data)
        }

        fun <T> error(msg: String?, data: T?): Resource<T> {
            return Resource(ERROR, data, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(LOADING, data)
        }
    }

}
