/*
 * Starts the no-connection flow for a given carrier and product. init creates the one shared
 * provider and saves carrier and product through the presenter. startNoConnection reports success
 * at once when online; otherwise it hands the callback to NoConnectionActivity.
 */
package br.com.fs.fsuicomponents.base

import android.content.Context

import br.com.fs.fsuicomponents.feature.noconnection.IValidateInternetCallback
import br.com.fs.fsuicomponents.feature.noconnection.NoConnectionActivity
import br.com.fs.fsuicomponents.util.error.ErrorHelperNoConnection

class NoConnectionProvider(val context: Context, val carrier:String, val product: String){

    companion object{

        private var provider: NoConnectionProvider? = null
        private val presenter = NoConnectionProviderPresenterImpl()

        fun init(context: Context, carrier:String, product: String) {
            provider = NoConnectionProvider(context, carrier, product)
            presenter.onCreate(context, carrier, product)
        }

        /**
         * Throws NullPointerException if init has not been called yet.
         */
        fun get() = provider!!
    }

    fun startNoConnection(context: Context, callback: IValidateInternetCallback){
        if (ErrorHelperNoConnection.isOnline(context)){
            callback.onSuccessConnection()
            return
        }
        NoConnectionActivity.starter(context , callback)
    }
}
