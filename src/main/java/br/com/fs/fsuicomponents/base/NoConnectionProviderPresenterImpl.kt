/*
 * Forwards the carrier and product given at init to NoConnectionRepository, which writes them to
 * shared preferences.
 */
package br.com.fs.fsuicomponents.base

import android.content.Context

class NoConnectionProviderPresenterImpl: NoConnectionProviderPresenter {

    val repository = NoConnectionRepository()

    override fun onCreate(context: Context, carrier: String, product: String) {
        repository.save(context, carrier, product)
    }

}
