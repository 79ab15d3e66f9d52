package br.com.fs.fsuicomponents.util.error

import android.content.Context
import android.net.ConnectivityManager

object ErrorHelperNoConnection {

    /**
     * True when there is an active network and it is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
