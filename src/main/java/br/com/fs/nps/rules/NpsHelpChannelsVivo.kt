/*
 * Supplies fixed Vivo values through constant getters; the email address is the same one
 * NpsHelpChannelsVivoB2B returns.
 */
package br.com.fs.nps.rules

class NpsHelpChannelsVivo : NpsHelpChannels {


    override val contactCellPhone: String
        get() = "+5500000000001"

    override val contactEmail: String
        get() = "contact4@support.example"

    override val appPackage: String
        get() = "com.example.app4"

    override val emailSubject: String
        get() = "Pesquisa - Vivo"

}
