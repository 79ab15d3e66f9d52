/*
 * Holds a mutable snapshot of network connection details, with defaults for security, type and
 * mobile status.
 */
package br.com.fs.guard.states

import android.net.NetworkInfo

data class NetworkInfoState(
    var state: NetworkInfo.State?,
    var wifiSsid: String?,
    var isSecure: Boolean = false,
    var type: Int = 5008,
    var isOnMobile: Boolean = false
) : Comparable<NetworkInfoState> {

    /**
     * Reverses the natural order, so instances with higher type values sort first.
     */
    override fun compareTo(other: NetworkInfoState) = other.type.compareTo(this.type)
}
