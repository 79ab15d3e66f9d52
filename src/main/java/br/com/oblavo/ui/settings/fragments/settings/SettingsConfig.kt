/*
 * Supplies the ordered rows that the settings screen lists.
 */
package br.com.oblavo.ui.settings.fragments.settings

interface SettingsConfig {
    fun getConfig(): List<SettingsModel>
}
