package br.com.oblavo.rest.response.firebase

import br.com.oblavo.ui.models.DrawerMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's remote settings: the newest version name (update prompt), the drawer's product and
 * site menus (JSON lists of DrawerMenuItem) and the in-app offer's image, texts and colours, read
 * from Firebase Remote Config over the defaults that ship with the app.
 */
object FirebaseRemoteConfig {

    private const val VERSION_NAME = "version_name"
    private const val PRODUCT_MENU = "product_menu"
    private const val SITES_MENU = "sites_menu"
    private const val OFFER_PREFIX = "offer_"

    private val defaults: Map<String, Any> = mapOf(
        PRODUCT_MENU to "[]",
        SITES_MENU to "[]",
        "offer_background_color_v2" to "#FFFFFF",
        "offer_buy_button_text_v2" to "Assinar",
        "offer_buy_button_color_v2" to "#0A7A3E",
        "offer_buy_button_text_color_v2" to "#FFFFFF",
        "offer_terms_button_text_color_v2" to "#333333"
    )

    private val remoteConfig get() = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()

    /**
     * Sets the defaults, then fetches the remote values and activates them over the defaults.
     */
    fun startRemoteConfig() {
        remoteConfig.setDefaultsAsync(defaults)
        remoteConfig.fetchAndActivate()
    }

    /**
     * Null when no newest version is set, so no update is asked for.
     */
    fun fetchVersionName(): String? = remoteConfig.getString(VERSION_NAME).ifEmpty { null }

    fun fetchProductMenu(): List<DrawerMenuItem> = parseMenu(remoteConfig.getString(PRODUCT_MENU))

    fun fetchSitesMenu(): List<DrawerMenuItem> = parseMenu(remoteConfig.getString(SITES_MENU))

    fun fetchOfferProperties(): HashMap<String, String> =
        HashMap(remoteConfig.getKeysByPrefix(OFFER_PREFIX).associateWith { remoteConfig.getString(it) })

    private fun parseMenu(json: String?): List<DrawerMenuItem> {
        if (json.isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<DrawerMenuItem>>() {}.type) ?: emptyList()
    }
}
