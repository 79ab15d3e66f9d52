/*
 * Keeps the carrier and product strings in the private "pref" shared preferences file, which the
 * no-connection presenter reads back to pick its theme.
 */
package br.com.fs.fsuicomponents.base

import android.content.Context

class NoConnectionRepository {

    companion object {
        val CARRIER = "carrier"
        val PRODUCT = "product"
    }

    /**
     * Two separate edits, each applied asynchronously.
     */
    fun save(context: Context, carrier: String, product: String) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).also { it.edit().putString(
            CARRIER, carrier).apply() }

        context.getSharedPreferences("pref", Context.MODE_PRIVATE).also { it.edit().putString(
            PRODUCT, product).apply() }

    }

    fun getCarrier (context: Context): String {
        // Returns an empty string when nothing was saved.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(CARRIER, "") ?: ""
    }

    fun getProduct (context: Context): String {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(PRODUCT, "") ?: ""
    }

}
