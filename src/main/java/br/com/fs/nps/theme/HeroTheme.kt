package br.com.fs.nps.theme

import br.com.fs.nps.R

/**
 * Returns the generated R.style id of the Hero NPS style.
 */
class HeroTheme : DynamicTheme() {
    override fun getTheme(): Int {
        return R.style.NPSHeroTheme
    }
}
