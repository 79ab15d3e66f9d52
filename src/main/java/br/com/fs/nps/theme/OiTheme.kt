package br.com.fs.nps.theme

import br.com.fs.nps.R

/**
 * Returns the generated R.style id of the Oi NPS style.
 */
class OiTheme : DynamicTheme() {
    override fun getTheme(): Int {
        return R.style.NPSOiTheme
    }
}
