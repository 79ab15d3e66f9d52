package br.com.fs.nps.theme

import br.com.fs.nps.R

/**
 * Returns the generated R.style id of the Vivo B2B NPS style.
 */
class VivoB2BTheme : DynamicTheme() {
    override fun getTheme(): Int {
        return R.style.NPSVivoB2BTheme
    }
}
