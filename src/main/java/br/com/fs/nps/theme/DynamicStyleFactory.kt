/*
 * Maps a lowercase carrier key to its theme; matching is case-sensitive, and any unknown key falls
 * back to HeroTheme.
 */
package br.com.fs.nps.theme

class DynamicStyleFactory {
    fun getTheme(carrier: String): DynamicTheme {
        return when (carrier) {
            "hero" -> HeroTheme()
            "oi" -> OiTheme()
            "tim" -> TimTheme()
            "vivo" -> VivoTheme()
            "vivob2b" -> VivoB2BTheme()
            else -> HeroTheme()
        }
    }
}
