/*
 * Supplies fixed Vivo Empresas values through constant getters, sharing Vivo's phone and email but
 * with its own package id and subject.
 */
package br.com.fs.nps.rules

class NpsHelpChannelsVivoB2B : NpsHelpChannels {

    override val contactCellPhone: String
        get() = "+5500000000001"

    override val contactEmail: String
        get() = "contact4@support.example"

    override val appPackage: String
        get() = "com.example.app5"

    override val emailSubject: String
        get() = "Pesquisa - Vivo Empresas"
}
