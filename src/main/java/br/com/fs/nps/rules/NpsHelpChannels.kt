/*
 * Declares the contact details each carrier variant must supply, plus shared link prefixes and
 * email texts for help channels.
 */
package br.com.fs.nps.rules

interface NpsHelpChannels {
    val contactCellPhone: String
    val contactEmail: String
    val appPackage: String
    val emailSubject: String

    companion object {
        /**
         * Each link ends with an open query parameter, so a phone number or package id must be
         * appended.
         */
        const val whatsappLink = "http://api.whatsapp.com/send?phone="
        const val marketLink = "market://details?id="
        const val googlePlayLink = "https://play.google.com/store/apps/details?id="
        const val emailIntentType = "plain/text"
        const val emailRedirectMessage = "Enviar e-mail..."
    }
}
