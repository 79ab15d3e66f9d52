/*
 * Reads the current network with ConnectivityManager and WifiManager, turns it into a
 * NetworkInfoState, caches it in networkInfoState and pushes it to stateOrchestrator.
 * isConnectedVPN is copied into the state as isSecure at call time, so it must be set before
 * scanCurrentWifi for it to count. Any exception, including a missing context or system service,
 * is logged and leaves the cached state and listeners unchanged.
 */
package br.com.fs.guard.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

import br.com.fs.guard.callbacks.GuardStateOrchestrator
import br.com.fs.guard.states.NetworkInfoState
import br.com.fs.guard.utils.Logger

class LookoutWifiStateOrchestrator(private val context: Context?, private val stateOrchestrator: GuardStateOrchestrator?) {

    var networkInfoState : NetworkInfoState? = null
        private set

    var isConnectedVPN : Boolean = false


    fun scanCurrentWifi() {
        try {
            val cm =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
            val activeNetwork = cm.activeNetworkInfo

            val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    ?: throw NullPointerException("null cannot be cast to non-null type android.net.wifi.WifiManager")
            if (wifiManager.isWifiEnabled) {
                var mWifiInfo = wifiManager.connectionInfo
                NetworkInfoState(NetworkInfo.State.CONNECTED, mWifiInfo.ssid, false)
            }
            val networkInfoState =
                if (activeNetwork != null) {  // connected to the intenet
                    if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {  // connected to mobile data
                        NetworkInfoState(
                            NetworkInfo.State.CONNECTED,
                            "Mobile",
                            false,
                            0,
                            true
                        )
                    } else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {  // connected to wifi
                        // Android may return the SSID in quotes, or as UNKNOWN_SSID when it
                        // withholds the name.
                        var mWifiInfo = wifiManager.connectionInfo
                        NetworkInfoState(
                            NetworkInfo.State.CONNECTED,
                            mWifiInfo.ssid,
                            false
                        )
                    } else {
                        // Other active network types get the same disconnected state as having no
                        // network at all.
                        NetworkInfoState(
                            NetworkInfo.State.DISCONNECTED,
                            "Mobile",
                            false,
                            0,
                            true
                        )
                    }
                } else {
                    NetworkInfoState(
                        NetworkInfo.State.DISCONNECTED,
                        "Mobile",
                        false,
                        0,
                        true
                    )
                }

            // Overrides whatever isSecure the constructor chose, so every published state reflects
            // isConnectedVPN.
            networkInfoState.isSecure = isConnectedVPN
            this.networkInfoState = networkInfoState
            stateOrchestrator?.onNetworkInfoStateChange(networkInfoState)
        } catch (e: Exception) {
            Logger.debug(TAG, e.message + " ")
        }
    }

    companion object {
        private const val TAG = "WifiState"
        /**
         * Matches the placeholder SSID that Android reports when the name is unavailable; compare
         * ssid against it.
         */
        @JvmField
        val UNKNOWN_SSID = "<unknown ssid>"
    }

}
