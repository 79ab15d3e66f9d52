/*
 * Translates connectivity broadcasts into MobileListener calls by reading the active network type.
 * Mobile calls onMobileConnected and Wi-Fi calls onWifiConnected; any other type, or no active
 * network, calls onMobileDisconnected. An earlier check can also report an associated Wi-Fi
 * network that is not active, so a single broadcast may trigger two callbacks.
 */
package br.com.oblavo.android.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

class MobileNetworkStatusReceive(val listener: MobileListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val connectivityManager: ConnectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // This check runs before the active network is examined, only when Wi-Fi is enabled and
        // associated but is not the active network, which the branch below already reports.
        if (wifiManager.isWifiEnabled && netInfo?.type != ConnectivityManager.TYPE_WIFI &&
            wifiManager.connectionInfo != null && wifiManager.connectionInfo.networkId != -1) {
            listener.onWifiConnected(wifiManager.connectionInfo)
        }
        // Example: with Wi-Fi associated (networkId not -1) while mobile data is active, the check
        // above calls onWifiConnected and this branch then calls onMobileConnected.
        if (netInfo != null) {
            when {
                netInfo.type == ConnectivityManager.TYPE_MOBILE -> {
                    listener.onMobileConnected()
                }
                netInfo.type == ConnectivityManager.TYPE_WIFI -> {
                    listener.onWifiConnected(wifiManager.connectionInfo)
                }
                else -> listener.onMobileDisconnected()
            }
        } else {
            listener.onMobileDisconnected()
        }
    }
}
