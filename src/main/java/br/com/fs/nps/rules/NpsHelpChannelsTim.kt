/*
 * Supplies fixed Tim values through constant getters; the phone number is the same one Hero, Vivo
 * and Vivo B2B return.
 */
package br.com.fs.nps.rules

class NpsHelpChannelsTim : NpsHelpChannels {
    override val contactCellPhone: String
        get() = "+5500000000001"

    override val contactEmail: String
        get() = "contact3@support.example"

    override val appPackage: String
        get() = "com.example.app3"

    override val emailSubject: String
        get() = "Pesquisa - Tim"
}
