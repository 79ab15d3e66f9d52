/*
 * Contract for storing the carrier and product when the provider starts.
 */
package br.com.fs.fsuicomponents.base

import android.content.Context

interface NoConnectionProviderPresenter {
    fun onCreate(context: Context, carrier: String, product: String)
}
