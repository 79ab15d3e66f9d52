/*
 * Chooses a no-connection theme from a carrier and product pair. On first use of the object, init
 * copies the table built by the themesMap getter into map, so the table is built only once and a
 * matching key returns the same theme instance on every call. getStyle looks up the exact pair and
 * creates a new DefaultThemeNoConnection for any pair the table lacks.
 */
package br.com.fs.fsuicomponents.theme

import android.util.Log
import android.util.Pair

object DynamicStyleFactoryNoConnection {
    private val map: Map<Pair<String, String>, DynamicThemeNoConnection>
    /**
     * Each read builds a fresh HashMap, so it is read only once, by init. Several keys share one
     * theme class; for example, both vivo_b2b entries map to VivoThemeNoConnection.
     */
    private val themesMap: Map<Pair<String, String>, DynamicThemeNoConnection>
        /**
         * Map of Carriers and their Style
         *
         * @return Collection of carriers Theme
         */
        get() {
            val map: MutableMap<Pair<String, String>, DynamicThemeNoConnection> = HashMap()
            map[Pair("", "")] = DefaultThemeNoConnection() // Default

            // Tim
            map[Pair("tim", "funambol")] = TimThemeNoConnection()
            map[Pair("tim", "funambol")] = TimThemeNoConnection()
            map[Pair("tim", "security")] = TimThemeNoConnection()

            // Oi
            map[Pair("oi", "funambol")] = OiCloudThemeNoConnection()
            map[Pair("oi", "security")] = OiThemeNoConnection() // OiThemeNoConnection
            map[Pair("hero", "funambol")] = HeroThemeNoConnection()
            map[Pair("hero", "security")] = HeroThemeNoConnection()

            // Vivo
            map[Pair("vivo", "funambol")] = VivoThemeNoConnection() // VivoThemeNoConnection
            map[Pair("vivo", "security")] = VivoThemeNoConnection() // VivoThemeNoConnection
            map[Pair("vivo_b2b", "funambol")] = VivoThemeNoConnection() // VivoThemeNoConnection
            map[Pair("vivo_b2b", "security")] = VivoThemeNoConnection() // VivoThemeNoConnection

            // Learning APP
            map[Pair("fs", "learning")] = FSLearningThemeNoConnection()
            map[Pair("fsensina", "learning")] = FSLearningThemeNoConnection()
            map[Pair("tim", "learning")] = TimLearningThemeNoConnection()

            return map
        }

    /**
     * @param carrier
     * @param product
     * @return themes response from class
     */
    fun getStyle(
        carrier: String,
        product: String
    ): DynamicThemeNoConnection {
        Log.d("fsuicomponent", "carrier:'$carrier',product:'$product'")
        // Matching is exact and case-sensitive, because android.util.Pair compares both strings
        // with equals. Example: ("vivo_b2b", "security") finds VivoThemeNoConnection, while
        // ("Vivo", "security") finds nothing and falls through to the default theme.
        val theme = map[Pair(carrier, product)]
        if (theme != null) {
            Log.d("fsuicomponent[theme]", theme.javaClass.name)
            if (theme != null) {
                return theme
            }
        }
        return DefaultThemeNoConnection()
    }

    init {
        map = themesMap
    }
}
