/*
 * Callbacks for connectivity changes, as reported by a network status receiver.
 */
package br.com.oblavo.android.receivers

import android.net.wifi.WifiInfo

interface MobileListener {
    fun onMobileConnected()
    fun onMobileDisconnected()
    fun onWifiConnected(wifiInfo: WifiInfo)
}
