/*
 * Supplies fixed Hero values: contact phone, email, app package id and survey email subject, each
 * from a constant getter.
 */
package br.com.fs.nps.rules

class NpsHelpChannelsHero : NpsHelpChannels {
    override val contactCellPhone: String
        get() = "+5500000000001"

    override val contactEmail: String
        get() = "contact1@support.example"

    override val appPackage: String
        get() = "com.example.app1"

    override val emailSubject: String
        get() = "Pesquisa - Hero"
}
