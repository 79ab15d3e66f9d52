/*
 * Builds the fixed settings list from localized strings: a first header with the license manager
 * entry, then a second header followed by about, FAQ, terms, help, tutorial and sign-out entries.
 */
package br.com.oblavo.ui.settings.fragments.settings

import android.content.Context
import br.com.oblavo.R

class SettingsConfigImpl(
    context: Context,
    showInApp: Boolean,
    nightModeCheck: Boolean
) : SettingsConfig {

    /**
     * Headers keep the default NO_ACTION, and each content row carries the action constant that
     * the listener receives through the model. List order is on-screen order.
     */
    var list = listOfNotNull(
        SettingsModel(SettingsModel.HEADER, context.getString(R.string.title_settings_ac)),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_license_mgr), SettingsModel.LICENSE_MANAGER),
        SettingsModel(SettingsModel.HEADER, context.getString(R.string.title_settings_other)),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_about), SettingsModel.ABOUT),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_faq_details), SettingsModel.FAQ),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_terms_service), SettingsModel.TERMS_SERVICE),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_help_support), SettingsModel.HELP_SUPPORT),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.tutorial), SettingsModel.TUTORIAL),
        SettingsModel(SettingsModel.CONTENT, context.getString(R.string.title_sign_out), SettingsModel.SIGN_OUT)
    )

    override fun getConfig(): List<SettingsModel> = list


}
