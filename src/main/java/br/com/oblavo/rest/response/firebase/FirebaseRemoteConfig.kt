package br.com.oblavo.rest.response.firebase

import br.com.oblavo.ui.models.DrawerMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's remote settings: the newest version name (update prompt), the drawer's product and
 * site menus (JSON lists of DrawerMenuItem) and the in-app offer's texts and colours. No Remote
 * Config service is on this build, so the active values are the defaults that ship with the app.
 */
object FirebaseRemoteConfig {

    private const val VERSION_NAME = "version_name"
    private const val PRODUCT_MENU = "product_menu"
    private const val SITES_MENU = "sites_menu"
    private const val OFFER_PREFIX = "offer_"

    private val defaults: Map<String, String> = mapOf(
        PRODUCT_MENU to "[]",
        SITES_MENU to "[]",
        "offer_background_color_v2" to "#FFFFFF",
        "offer_buy_button_text_v2" to "Assinar",
        "offer_buy_button_color_v2" to "#0A7A3E",
        "offer_buy_button_text_color_v2" to "#FFFFFF",
        "offer_terms_button_text_color_v2" to "#333333"
    )

    private var values: Map<String, String> = defaults

    /**
     * Activates the remote values; with no service to fetch from, these are the defaults.
     */
    fun startRemoteConfig() {
        values = defaults
    }

    /**
     * Null when no newest version is set, so no update is asked for.
     */
    fun fetchVersionName(): String? = values[VERSION_NAME]

    fun fetchProductMenu(): List<DrawerMenuItem> = parseMenu(values[PRODUCT_MENU])

    fun fetchSitesMenu(): List<DrawerMenuItem> = parseMenu(values[SITES_MENU])

    fun fetchOfferProperties(): HashMap<String, String> =
        HashMap(values.filterKeys { it.startsWith(OFFER_PREFIX) })

    private fun parseMenu(json: String?): List<DrawerMenuItem> {
        if (json.isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<DrawerMenuItem>>() {}.type) ?: emptyList()
    }
}
