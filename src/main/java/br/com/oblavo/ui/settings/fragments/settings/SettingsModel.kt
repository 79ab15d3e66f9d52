/*
 * Describes one settings row: type selects its adapter layout, action identifies a content row's
 * purpose, and isChecked holds a switch row's state.
 */
package br.com.oblavo.ui.settings.fragments.settings

data class SettingsModel(
    val type: Int,
    val title: String,
    val action: Int = NO_ACTION,
    var isChecked: Boolean = false
) {
    companion object {
        const val NO_ACTION = -1
        const val HEADER = 0
        const val CONTENT = 1
        const val NOTIFICATION = 2
        /**
         * Action codes share numbers with the type codes above, so each must stay in its own
         * field.
         */
        const val LICENSE_MANAGER = 0
        const val ABOUT = 1
        const val PRIVACY_POLICY = 2
        const val TERMS_SERVICE = 3
        const val FAQ = 4
        const val HELP_SUPPORT = 5
        const val SIGN_OUT = 6
        const val NIGHT_MODE = 7
        const val TUTORIAL = 8
    }
}
